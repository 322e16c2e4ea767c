package com.cydanix.singlewikia.app;

import com.cydanix.library.ads.AdManager;
import com.cydanix.login.WikiaAccountManager;
import com.parse.Parse;

import io.branch.referral.Branch;
import io.branch.referral.PrefHelper;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/**
 * The app as Robolectric runs it in every test (Robolectric takes "Test" + the manifest's application
 * class when it exists). After each test it forgets what outlives a start in this JVM, unlike in a
 * new process: the account, Parse's setup (Parse refuses a second initialize), and the AdManager and
 * Branch singletons.
 */
public class TestSingleWikiaApplication extends SingleWikiaApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        WikiaAccountManager.get(this).logOut();
        forgetParse();
        forgetSingletons();
    }

    /** AdManager and Branch keep the first app's context and state; the next app gets new ones. */
    private static void forgetSingletons() {
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        ReflectionHelpers.setStaticField(Branch.class, "branchReferral_", null);
        ReflectionHelpers.setStaticField(Branch.class, "isActivityLifeCycleCallbackRegistered_", false);
        ReflectionHelpers.setStaticField(PrefHelper.class, "prefHelper_", null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Branch.class.getClassLoader(),
                "io.branch.referral.ServerRequestQueue"), "SharedInstance", null);
    }

    /** Lets a test run onCreate again in the same test. */
    public static void forgetParse() {
        ReflectionHelpers.setStaticField(Parse.class, "eventuallyQueue", null);
        ReflectionHelpers.callStaticMethod(Parse.class, "destroy");
    }
}
