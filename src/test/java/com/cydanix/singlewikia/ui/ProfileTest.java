/*
 * Drives the profile screens end to end under Robolectric against a StandInServer that is
 * restarted for each test. A user is signed in through the account manager and the profile sync.
 * Screens start through ActivityControllers recorded in mShown, and each test taps through them
 * while waiting on the main looper for the server's answers. Assertions check both the views and
 * what the server received or stored, such as avatar image requests and the saved user record.
 * tearDown closes every controller still in mShown and writes the server's base URL back to the
 * system property, so a test that redirects it leaves the next one unaffected.
 */
package com.cydanix.singlewikia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.cydanix.api.OkHttpClientSingleton;
import com.cydanix.commons.HostActivity;
import com.cydanix.commons.view.WikiaAutoCompleteTextView;
import com.cydanix.library.account.ProfileManager;
import com.cydanix.library.ui.ConnectActivity;
import com.cydanix.library.ui.ImageCropActivity;
import com.cydanix.login.WikiaAccountManager;
import com.cydanix.login.helper.ProfileHelper;
import com.cydanix.singlewikia.spongebob.R;
import com.cydanix.standin.StandInServer;
import com.cydanix.standin.StandInTestBase;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Profiles against the stand-in: SpongeBob (3002, "Fry cook", Bikini Bottom) is signed in,
 * SandyCheeks (3001, "Karate champion from Texas", Treedome) is another user.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends StandInTestBase {

    /**
     * The server for the current test. After setUp it is the same object as the inherited sServer,
     * so helpers reading either one see the same seed data and request log.
     */
    private StandInServer mServer;
    private Application mApp;
    /**
     * Every controller started through show, in start order. Tests close and remove entry 0 when a
     * screen is no longer needed, and tearDown closes whatever is left.
     */
    private final List<ActivityController<?>> mShown = new ArrayList<>();

    /** Up before Robolectric creates the app for a test, which talks to it from its start. */
    @Before
    public void setUp() {
        // Each test starts from the seed data, on the same port.
        int port = sServer.port();
        // Stopping and restarting on the same port discards earlier tests' writes and received
        // requests. The URL already stored in the system property stays valid.
        sServer.stop();
        mServer = sServer = StandInServer.start(port);
        mApp = RuntimeEnvironment.getApplication();
        // A new process would have a new Picasso, with its dispatcher thread alive.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    @After
    public void tearDown() {
        // Gone as in a new process: no screen stays registered with the process-wide ProfileManager.
        for (ActivityController<?> controller : mShown) {
            close(controller);
        }
        // Puts back the real base URL, because the failed-save test points the property at an
        // address where saves fail.
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, mServer.baseUrl());
    }

    // With legacy graphics each redraw of the home carousel or the profile's spinner costs more than
    // the one before; the tests that start from a screen run with native graphics.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theDrawersProfileOpensTheSignedInUsersAvatarNameLocationAndBio() throws Exception {
        signIn("SpongeBob");
        Activity home = show(HomeWikiActivity.class, Launcher.launcherIntent());
        final RecyclerView drawer = (RecyclerView) home.findViewById(R.id.drawer_fragment);
        // The drawer shows the signed-in name only once the profile synced by signIn has reached
        // it. Its first row is then tapped.
        await(() -> Launcher.texts(drawer).contains("SpongeBob"));
        // Drops intents started while home was loading, so the next started activity read below is
        // the one the tap started.
        shadowOf(home).clearNextStartedActivities();
        tap(drawer, drawer.getChildAt(0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        // Home is the only shown controller at this point, so removing entry 0 closes it before
        // the profile starts.
        close(mShown.remove(0));
        // the drawer's header has fetched the avatar already
        final int fetched = mServer.received("/img/avatar/3002.png").size();

        final Activity own = show(ProfileActivity.class, intent);
        await(() -> "Fry cook".equals(text(own, R.id.bio)));
        assertEquals("SpongeBob", text(own, R.id.profile_username));
        assertEquals("Bikini Bottom", text(own, R.id.profile_location));
        // The edit button is shown on the signed-in user's own profile. The thread test checks
        // that it is hidden for user 3001.
        assertTrue(own.findViewById(R.id.edit_profile).isShown());
        // Counts from the drawer's earlier fetches, so the profile must request the avatar itself.
        // For example, if the drawer fetched it once, the wait ends when a second request arrives.
        await(() -> mServer.received("/img/avatar/3002.png").size() > fetched);
    }

    /**
     * The tall screen lets all three posts be laid out as children, which the wait for
     * getChildCount() == 3 and getChildAt(2) rely on.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnAUsersNameInAThreadOpensTheirProfile() throws Exception {
        signIn("SpongeBob");
        // Opens a single thread through DiscussionsActivity's intent factory, for wiki id 1234 and
        // thread 4001 of the server's seed data.
        Activity thread = show(DiscussionsActivity.class, DiscussionsActivity.getIndividualThreadIntent(mApp,
                "SpongeBob Wiki", "http://spongebob.cydanix.com", 1234, "4001"));
        final RecyclerView posts = (RecyclerView) thread.findViewById(R.id.post_list_recycler_view);
        await(() -> posts.getChildCount() == 3);
        // the last reply is SandyCheeks'
        posts.getChildAt(2).findViewById(R.id.user_name).performClick();
        Intent intent = shadowOf(thread).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        close(mShown.remove(0));

        final Activity other = show(UserProfileActivity.class, intent);
        await(() -> "Karate champion from Texas".equals(text(other, R.id.bio)));
        assertEquals("SandyCheeks", text(other, R.id.profile_username));
        assertEquals("Treedome", text(other, R.id.profile_location));
        // Another user's profile hides the edit button.
        assertFalse(other.findViewById(R.id.edit_profile).isShown());
        // No earlier screen in this test fetched user 3001's avatar, so any received request for
        // it comes from this profile.
        await(() -> !mServer.received("/img/avatar/3001.png").isEmpty());
    }

    @Test
    public void editingBioLocationAndAvatarSavesThemAndTheProfileShowsThem() throws Exception {
        signIn("SpongeBob");
        // The profile is hosted as a ProfileFragment for user 3002 inside a HostActivity rather
        // than through ProfileActivity.
        final Activity profile = showProfile(ProfileFragment.newInstance("3002", null));
        await(() -> "Fry cook".equals(text(profile, R.id.bio)));
        profile.findViewById(R.id.edit_profile).performClick();
        // Robolectric keeps redrawing a window left behind while another one animates; with legacy
        // graphics every redraw costs more than the one before, so the profile is closed meanwhile.
        close(mShown.remove(0));
        // The editor starts from the intent that the edit button's click launched on the profile.
        final ProfileEditActivity edit = (ProfileEditActivity) show(ProfileEditActivity.class,
                shadowOf(profile).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.bio)).setText("Krusty Krab employee of the month");

        // Suggestions come after the third character, and the dropdown offers them.
        final WikiaAutoCompleteTextView location = (WikiaAutoCompleteTextView) edit.findViewById(R.id.location);
        location.requestFocus();
        location.setText("Lo");
        // Half a second of looper time with two characters still opens no dropdown. This checks
        // the threshold from below before the third letter opens it.
        idle(500);
        assertFalse(location.isPopupShowing());
        location.setText("Lon");
        await(location::isPopupShowing);
        assertEquals("London, United Kingdom", location.getAdapter().getItem(0));
        // The dropdown's list is reached through the view's private mPopup field, so its first row
        // can be clicked as a user would pick it.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(location, "mPopup")).getListView();
        // A short idle lets the list lay out its rows before getChildAt(0) is read.
        idle(100);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("London, United Kingdom", location.getText().toString());

        // A gallery image, cropped.
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The read permission is granted beforehand so the avatar dialog's choose-photo button
        // goes straight to a pick for result.
        edit.findViewById(R.id.avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_photo_button).performClick();
        IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answers the pick with the generated PNG's URI. The editor then starts the cropper for
        // result, read on the next line.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryImage()));
        IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        final ImageCropActivity cropper = (ImageCropActivity) show(ImageCropActivity.class, crop.intent);
        await(() -> cropper.findViewById(R.id.crop_ok).isShown());
        cropper.findViewById(R.id.crop_ok).performClick();
        await(cropper::isFinishing);
        // The cropper finished on its own, but its result code reaches the editor only through
        // this call, and no data intent is passed along.
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), null);

        // Save; back is held until the save is done.
        Toolbar toolbar = (Toolbar) edit.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.profile_save).isEnabled());
        toolbar.getMenu().performIdentifierAction(R.id.profile_save, 0);
        // Back is pressed while the save is still in flight. The editor must not finish yet, only
        // once the save's answer has arrived.
        edit.onBackPressed();
        assertFalse(edit.isFinishing());
        await(edit::isFinishing);
        assertEquals(mApp.getString(R.string.success_saving_user_profile), ShadowToast.getTextOfLatestToast());

        JsonObject user = mServer.user("3002");
        assertEquals("Krusty Krab employee of the month", user.get("bio").getAsString());
        assertEquals("London, United Kingdom", user.get("location").getAsString());
        final String avatar = user.get("avatar").getAsString();
        // The new avatar path has a suffix after the user id, so it differs from the seeded
        // /img/avatar/3002.png. The assertion message prints the actual path on failure.
        assertTrue(avatar, avatar.startsWith("/img/avatar/3002-"));
        BufferedImage uploaded = ImageIO.read(new URL(mServer.baseUrl() + avatar));
        // The square from the middle of the 300 x 200 image: gold on its left, blue on its right.
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
        // Masking with 0xFFFFFF drops the alpha byte that getRGB returns, so only the color is
        // compared.
        assertEquals(0xFFD700, uploaded.getRGB(10, 100) & 0xFFFFFF);
        assertEquals(0x00A0D6, uploaded.getRGB(190, 100) & 0xFFFFFF);

        final Activity updated = showProfile(ProfileFragment.newInstance("3002", null));
        // Asserted with no await, so the new values must already be on screen after showProfile's
        // single idle. Only the avatar request is waited for.
        assertEquals("Krusty Krab employee of the month", text(updated, R.id.bio));
        assertEquals("London, United Kingdom", text(updated, R.id.profile_location));
        await(() -> !mServer.received(avatar).isEmpty());
    }

    @Test
    public void aRefusedSaveSignsOutAndAsksForSignInAFailedOneKeepsTheEdits() throws Exception {
        WikiaAccountManager accounts = WikiaAccountManager.get(mApp);
        // Uses a token the server never issued, so the save below is refused as unauthorized.
        accounts.createAccount("3002", "SpongeBob", "a-token-the-stand-in-never-issued", "Bearer", null);
        ProfileEditActivity edit = editProfile("Fry cook and karate student");
        // The refusal signs the account out and starts ConnectActivity. The server's bio stays as
        // seeded.
        assertFalse(accounts.isLoggedIn());
        assertEquals(ConnectActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertEquals(mApp.getString(R.string.toast_unauthorized), ShadowToast.getTextOfLatestToast());
        assertEquals("Fry cook", mServer.user("3002").get("bio").getAsString());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());

        signIn("SpongeBob");
        // Points the app at port 1 on the local host so the save request fails. tearDown restores
        // the real URL.
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:1");
        edit = editProfile("Fry cook and karate student");
        // After a failed save the account stays signed in, and the typed bio stays in the visible
        // field. The stored profile still holds the old bio.
        assertTrue(accounts.isLoggedIn());
        assertEquals(mApp.getString(R.string.error_saving_user_profile), ShadowToast.getTextOfLatestToast());
        assertEquals("Fry cook and karate student", text(edit, R.id.bio));
        assertTrue(edit.findViewById(R.id.bio).isShown());
        assertEquals("Fry cook", ProfileHelper.getUserProfile(accounts.getAccountForLoggedUser()).getBio());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    /** Opens the signed-in user's profile editor, changes the bio, saves and waits for the answer. */
    private ProfileEditActivity editProfile(String bio) throws Exception {
        // Starts the editor directly with a userId extra instead of from a profile screen.
        final ProfileEditActivity edit = (ProfileEditActivity) show(ProfileEditActivity.class,
                new Intent(mApp, ProfileEditActivity.class).putExtra("userId", "3002"));
        ((EditText) edit.findViewById(R.id.bio)).setText(bio);
        // The idle lets the editor's startup posts run before the toast record is reset. The wait
        // below then sees only the toast from this save.
        idle(0);
        ShadowToast.reset();
        ((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.profile_save, 0);
        await(() -> ShadowToast.getLatestToast() != null);
        return edit;
    }

    /** Signs in as the login flow does: the account, then its profile synced from the stand-in. */
    private void signIn(String name) throws Exception {
        final WikiaAccountManager accounts = WikiaAccountManager.get(mApp);
        // A token issued by the server makes the profile load and saves authorized, unlike the
        // token in the refused-save test.
        accounts.createAccount(mServer.user(name).get("id").getAsString(), name, mServer.issueToken(name), "Bearer", null);
        ProfileManager.get(mApp).loadUserProfileAndSyncWithLocal();
        // Both seed users have a bio, so a null bio means the synced profile has not been stored
        // yet.
        await(() -> ProfileHelper.getUserProfile(accounts.getAccountForLoggedUser()).getBio() != null);
    }

    /** A PNG in the app's files, as a gallery would hand it over. */
    private Uri galleryImage() throws Exception {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                // Columns 0 to 149 get one color and columns 150 to 299 the other, so the middle
                // square checked after upload is split evenly between them.
                image.setRGB(x, y, x < 150 ? 0xFFD700 : 0x00A0D6);
            }
        }
        // The file is written under the app's files directory and handed over as a file URI.
        File file = new File(mApp.getFilesDir(), "gallery.png");
        ImageIO.write(image, "png", file);
        return Uri.fromFile(file);
    }

    private Activity showProfile(ProfileFragment fragment) {
        // The host is returned, so view lookups search its whole window, including the fragment's
        // views.
        HostActivity host = (HostActivity) show(HostActivity.class, new Intent(mApp, HostActivity.class));
        host.show(fragment);
        idle(0);
        return host;
    }

    private <T extends Activity> Activity show(Class<T> type, Intent intent) {
        return show(Robolectric.buildActivity(type, intent));
    }

    private Activity show(ActivityController<?> controller) {
        // The controller is recorded before setup, so tearDown still closes the activity if setup
        // throws.
        mShown.add(controller);
        controller.setup();
        // Robolectric's window manager never tells the window that it is visible; a drop-down only
        // shows in a visible window.
        ReflectionHelpers.callInstanceMethod(controller.get().getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle(0);
        // Focus is given after the visibility call and an idle, so the window is laid out and
        // visible when it gains focus.
        controller.windowFocusChanged(true);
        return controller.get();
    }

    private static void close(ActivityController<?> controller) {
        // Runs the rest of the lifecycle so the activity unregisters as tearDown's comment needs.
        // A controller must be closed only once, which is why tests remove it from mShown when
        // they close it.
        controller.pause().stop().destroy();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id does not name a TextView, and NullPointerException
        // if the activity has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
