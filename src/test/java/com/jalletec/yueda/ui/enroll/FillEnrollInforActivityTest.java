/*
 * Drives the enrolment form against one BizServer shared by the class's tests. open builds the
 * form with an info mode (0 for a new form, 1 to load the stored one, as the tests use them),
 * event 1 and a group; choosePhoto clicks a picture slot, picks the photo option in the dialog and
 * answers the started picker with a file URI. The first test fills every field, submits, confirms
 * and then reopens the same group to check the stored values. The second clears a required field
 * and expects a toast before any DeleteDialog is shown.
 */
package com.jalletec.yueda.ui.enroll;

import static com.jalletec.yueda.testing.Biz.await;
import static com.jalletec.yueda.testing.Biz.signIn;
import static com.jalletec.yueda.testing.Screens.click;
import static com.jalletec.yueda.testing.Screens.clickInDialog;
import static com.jalletec.yueda.testing.Screens.confirmAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.jalletec.yueda.R;
import com.jalletec.yueda.utils.DeleteDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.biz.BizServer;

/** The enrolment form against the business stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FillEnrollInforActivityTest {
    /**
     * Static and started once per class, so data one test writes stays for the other; the two
     * tests use different users and groups (phone ...01 with group 2, ...02 with group 1), so
     * their order does not matter.
     */
    private static BizServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BizServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static FillEnrollInforActivity open(int info, int groupId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillEnrollInforActivity.class)
                .putExtra("info", info).putExtra("eventId", 1).putExtra("groupId", groupId);
        return Robolectric.buildActivity(FillEnrollInforActivity.class, intent).setup().get();
    }

    private static void choosePhoto(FillEnrollInforActivity a, int slot, File photo) {
        click(a.findViewById(slot));
        clickInDialog(R.id.btn_photo);
        // receiveResult answers the intent the photo option started as if a picture had been
        // picked, so the form reads the given file.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void filledFormIsStoredAndLoadsForEditing() throws Exception {
        signIn(server, "13800000001");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 8 × 8 JPEG is written so the form has a decodable image to use for both
            // picture slots.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FillEnrollInforActivity a = open(0, 2);
        choosePhoto(a, R.id.act_fill_enrollinfo_head, photo);
        choosePhoto(a, R.id.act_fill_enrollinfo_idcardPic, photo);
        a.et_name.setText("王小明");
        click(a.tv_sex);
        // Accepting the sex dialog as shown keeps its preselected choice, which the edit form
        // later reads back as "男".
        confirmAlert();
        click(a.tv_birthday);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2012, 2, 5);
        confirmAlert();
        click(a.tv_address);
        // The address dialog is also accepted as shown; its preselected choice is read back as
        // "北京市-北京市-东城区".
        confirmAlert();
        click(a.tv_time);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2018, 8, 1);
        confirmAlert();
        a.et_teachername.setText("Zhou");
        a.et_teacherphone.setText("13900000001");
        a.et_Idcard.setText("11000020120305000X");
        a.et_phone.setText("13800000001");
        a.et_email.setText("ming@example.com");
        click(a.rb_protocol);
        click(a.bt_submit);
        // Submitting shows a dialog whose second button sends the form; the activity finishes
        // after the answer, with the success toast.
        clickInDialog(R.id.iknow_alert_dialog_button2);
        await(a::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

        FillEnrollInforActivity edit = open(1, 2);
        // In edit mode the stored form arrives asynchronously, so the fields are read only after
        // the name is filled.
        await(() -> edit.et_name.length() > 0);
        assertEquals("王小明", edit.et_name.getText().toString());
        assertEquals("男", edit.tv_sex.getText().toString());
        assertEquals("2012-03-05", edit.tv_birthday.getText().toString());
        assertEquals("北京市-北京市-东城区", edit.tv_address.getText().toString());
        assertEquals("2018-09-01", edit.tv_time.getText().toString());
        assertEquals("ming@example.com", edit.et_email.getText().toString());
    }

    @Test
    public void anEmptyRequiredFieldIsRefusedBeforeSending() throws Exception {
        signIn(server, "13800000002");
        FillEnrollInforActivity edit = open(1, 1);
        await(() -> edit.et_name.length() > 0);
        // The seeded enrolment for this user and group has a teacher name; clearing it must be
        // caught on the phone.
        assertEquals("Zhang", edit.et_teachername.getText().toString());

        edit.et_teachername.setText("");
        click(edit.rb_protocol);
        click(edit.bt_submit);

        // The toast names the empty teacher field, and the latest dialog is not a DeleteDialog, so
        // nothing got past the check.
        assertEquals("请输入推荐老师姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DeleteDialog);
    }
}
