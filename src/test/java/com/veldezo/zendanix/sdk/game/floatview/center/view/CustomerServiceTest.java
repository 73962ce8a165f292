/*
 * Checks the customer-service pages that OtherActivity shows for different TYPE extras, against
 * the fake server's service endpoints, after logIn has logged an account in. Each test builds a
 * page straight from an intent, taps views by their text and follows the activity each tap starts,
 * so a column leads to its question list and a question to its answer. Pictures are written as
 * temporary PNG files and returned as the result of the gallery request that the add slot starts,
 * so uploads, thumbnails and slots can be told apart by image width. Views are found by walking
 * the window's view tree, and find waits until the text shows.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.LoginEndpoints;
import backend.ServiceEndpoints;

import com.veldezo.zendanix.sdk.game.GameHarness;
import com.veldezo.zendanix.sdk.game.activity.OtherActivity;
import com.veldezo.zendanix.sdk.imageselector.view.PickItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerServiceTest {

    @Rule
    public GameHarness game = new GameHarness();
    /**
     * The account logged in before each test; its login account is the key under which the server
     * records feedback and questions.
     */
    private LoginEndpoints.Account account;

    @Before
    public void logIn() {
        account = game.login();
    }

    @Test
    public void serviceListsColumnsAndOpensTheirQuestionsAndAnswers() {
        game.server.service.addCommonQuestion("充值问题", "7", "充值未到账", "请稍候五分钟");
        Activity service = open(new Intent().putExtra(OtherActivity.TYPE, OtherActivity.SERVICE_TYPE));
        // tap returns the intent the tap started and open builds it; the TYPE extras show the
        // chain goes from problem_list to problem.
        Activity list = open(tap(service, "充值问题"));
        assertEquals("problem_list", list.getIntent().getStringExtra(OtherActivity.TYPE));
        Activity problem = open(tap(list, "充值未到账"));
        assertEquals("problem", problem.getIntent().getStringExtra(OtherActivity.TYPE));
        assertNotNull(find(problem, "请稍候五分钟"));
    }

    @Test
    public void feedbackSendsTheTextAndRefusesAnEmptyOne() {
        Activity page = open(new Intent().putExtra(OtherActivity.TYPE, OtherActivity.FEEDBACK_TYPE));
        // Submitting with nothing typed must stop at a toast and send nothing.
        tap(page, "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(page, "登录太慢");
        tap(page, "提交");
        game.await(page::isFinishing);
        // The server records feedback as the account, a colon, a space and the text, so one entry
        // proves exactly one send.
        assertEquals(List.of(account.loginAccount + ": 登录太慢"), game.server.service.feedback);
    }

    @Test
    public void consultingSendsTheQuestionWithThePicturesKept() throws Exception {
        Activity page = open(new Intent().putExtra(OtherActivity.TYPE, OtherActivity.CONSULTING_SERVICE_TYPE));
        type(page, "无法进入游戏");
        // Three pictures with widths 40, 20 and 16 fill the first three slots, so each one can be
        // traced by its width.
        pick(page, picture(page, 40, 30));
        pick(page, picture(page, 20, 10));
        pick(page, picture(page, 16, 16));
        List<PickItemView> slots = slots(page);
        // Thumbnails are decoded in the background; the wait ends when slot 0 shows the picture
        // that is 40 pixels wide.
        game.await(() -> thumbnail(slots.get(0)) != null && thumbnail(slots.get(0)).getWidth() == 40);
        // After three pictures a fourth slot is visible as the add slot.
        assertEquals(View.VISIBLE, slots.get(3).getVisibility());
        // Deleting the second picture, width 20, shifts the rest up, so slot 2 becomes the add
        // slot again with no delete button.
        slots.get(1).deleteButton.performClick();
        assertEquals(View.GONE, slots.get(2).deleteButton.getVisibility());
        tap(page, "提交");
        game.await(page::isFinishing);
        ServiceEndpoints.Message asked = game.server.service.questions(account.loginAccount).get(0).messages.get(0);
        assertEquals("无法进入游戏", asked.content);
        List<Integer> widths = new ArrayList<>();
        asked.images.forEach(i -> widths.add(i.getWidth()));
        widths.sort(null);
        // Sorted widths 16 and 40 show that both kept pictures were sent and the deleted one was
        // not; their order is not checked.
        assertEquals(List.of(16, 40), widths);
    }

    @Test
    public void theNinthPictureLeavesNoAddSlot() throws Exception {
        Activity page = open(new Intent().putExtra(OtherActivity.TYPE, OtherActivity.CONSULTING_SERVICE_TYPE));
        File png = picture(page, 8, 8);
        // Nine picks of the same file; each pick uses the first visible slot without a delete
        // button.
        for (int i = 0; i < 9; i++) {
            pick(page, png);
        }
        for (PickItemView slot : slots(page)) {
            // Every slot shows a delete button, so no slot is left for adding.
            assertEquals(View.VISIBLE, slot.deleteButton.getVisibility());
        }
    }

    @Test
    public void problemDetailShowsRepliesAndSendsAScoreOnce() {
        ServiceEndpoints.Question question = game.server.service.ask(account.loginAccount, "账号被盗");
        // The reply is stored on the server before the page opens, so the detail shows it behind
        // its reply prefix.
        game.server.service.reply(question.id, "已找回");
        Activity page = open(new Intent().putExtra(OtherActivity.TYPE, OtherActivity.PROBLEM_DETAIL_TYPE)
                .putExtra("id", question.id));
        assertNotNull(find(page, "客服回复：已找回"));
        tap(page, "满意");
        game.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        // The score sent for 满意 is stored on the question as the string 3.
        assertEquals("3", question.score);
        Activity again = open(new Intent().putExtra(OtherActivity.TYPE, OtherActivity.PROBLEM_DETAIL_TYPE)
                .putExtra("id", question.id));
        find(again, "继续咨询");
        // Once a score is given, the reopened page offers 继续咨询 but no 不满意 choice; search returns
        // at once, where find would wait for the text to appear.
        assertNull(search(again.getWindow().getDecorView(), "不满意"));
    }

    @Test
    public void continuingAddsTextAndPictureToTheQuestion() throws Exception {
        ServiceEndpoints.Question question = game.server.service.ask(account.loginAccount, "账号被盗");
        Activity detail = open(new Intent().putExtra(OtherActivity.TYPE, OtherActivity.PROBLEM_DETAIL_TYPE)
                .putExtra("id", question.id));
        // 继续咨询 starts the consulting page for this question, so what is sent joins this question's
        // messages.
        Activity page = open(tap(detail, "继续咨询"));
        type(page, "补充截图");
        pick(page, picture(page, 24, 12));
        tap(page, "提交");
        game.await(page::isFinishing);
        // The first message is the question asked above and the second is the continuation with
        // its picture 24 pixels wide.
        assertEquals(2, question.messages.size());
        assertEquals("补充截图", question.messages.get(1).content);
        assertEquals(24, question.messages.get(1).images.get(0).getWidth());
    }

    private Activity open(Intent intent) {
        // Any intent is pointed at OtherActivity, so tests set only TYPE and extras; setup takes
        // the activity through create, start and resume.
        intent.setClass(game.activity, OtherActivity.class);
        return Robolectric.buildActivity(OtherActivity.class, intent).setup().get();
    }

    /** Waits for the view showing text, taps it and returns the activity it started, if any. */
    private Intent tap(Activity activity, String text) {
        // find waits for the text, so a tap on text that never shows fails the test; null comes
        // back when the tap started nothing.
        find(activity, text).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private View find(Activity activity, String text) {
        // A one-element array lets the lambda keep the match it found.
        View[] found = new View[1];
        game.await(() -> (found[0] = search(activity.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /**
     * Depth first, matching the full text of a TextView exactly; returns the first match in child
     * order, or null when none matches.
     */
    private static View search(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = search(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Activity activity, String text) {
        // Always types into the first EditText in tree order.
        all(activity, EditText.class).get(0).setText(text);
    }

    private static Bitmap thumbnail(PickItemView slot) {
        // The slot's image must hold a BitmapDrawable, or the cast fails.
        return ((BitmapDrawable) slot.image.getDrawable()).getBitmap();
    }

    private static List<PickItemView> slots(Activity activity) {
        return all(activity, PickItemView.class);
    }

    /**
     * Collects every view of the type, depth first with parents before children, so the list is in
     * tree order.
     */
    private static <T> List<T> all(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** Taps the add slot and answers the gallery it starts with the picture. */
    private static void pick(Activity activity, File picture) {
        // The add slot is the first visible slot with no delete button showing; get fails when
        // every slot is full.
        slots(activity).stream().filter(s -> s.getVisibility() == View.VISIBLE
                && s.deleteButton.getVisibility() != View.VISIBLE).findFirst().get().performClick();
        // The tap must start an ACTION_PICK request for a result, which is answered with RESULT_OK
        // and the picture's file Uri as its data, as a gallery would.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static File picture(Activity activity, int width, int height) throws Exception {
        // Written under the page's cache directory as a lossless PNG filled with one colour, so
        // its size survives decoding and its width identifies it.
        File file = File.createTempFile("shot", ".png", activity.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        return file;
    }
}
