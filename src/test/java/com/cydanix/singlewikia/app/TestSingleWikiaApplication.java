package com.cydanix.singlewikia.app;

import com.cydanix.login.WikiaAccountManager;
import com.parse.Parse;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/**
 * The app as Robolectric runs it in every test (Robolectric takes "Test" + the manifest's application
 * class when it exists). After each test it forgets what outlives a start in this JVM, unlike in a
 * new process: the account, and Parse's setup (Parse refuses a second initialize).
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
    }

    /** Lets a test run onCreate again in the same test. */
    public static void forgetParse() {
        ReflectionHelpers.setStaticField(Parse.class, "eventuallyQueue", null);
        ReflectionHelpers.callStaticMethod(Parse.class, "destroy");
    }
}
