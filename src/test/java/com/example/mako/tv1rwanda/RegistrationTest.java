/*
 * Checks phone registration and PIN verification through StartActivity and VerificationActivity,
 * reading and seeding the preferences file those screens write. The register helper types a number
 * and taps start. The typePin helper builds a fresh VerificationActivity and sets the PIN text,
 * which alone is enough to verify, as the first test shows. After registration the saved state is
 * a phone, a pending status and a four-digit PIN; after verification the status becomes verified.
 */
package com.example.mako.tv1rwanda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.example.mako.tv1rwanda.activities.MainActivity;
import com.example.mako.tv1rwanda.activities.StartActivity;
import com.example.mako.tv1rwanda.activities.VerificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTest {

    /**
     * Tests inspect and seed the keys phone, status, pin and user_id in this file.
     */
    SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("rw.hellojob.hellojob", Context.MODE_PRIVATE);

    StartActivity register(String phone) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((EditText) start.findViewById(R.id.input_phone)).setText(phone);
        start.findViewById(R.id.btn_start).performClick();
        return start;
    }

    VerificationActivity typePin(String pin) {
        VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.pinView)).setText(pin);
        return verify;
    }

    @Test
    public void registerThenVerifyOpensMainActivity() {
        StartActivity start = register("788123456");
        waitFor("VerificationActivity", () -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(VerificationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        // The typed 788123456 is stored with a leading zero, as 0788123456.
        assertEquals("0788123456", saved.getString("phone", null));
        assertEquals("pending", saved.getString("status", null));
        // The PIN generated at registration is exactly four digits.
        assertTrue(saved.getString("pin", "").matches("\\d{4}"));

        // The stored PIN is typed without tapping btn_verify, and MainActivity still opens, so
        // setting the text triggers verification.
        VerificationActivity verify = typePin(saved.getString("pin", null));
        waitFor("MainActivity", () -> shadowOf(verify).peekNextStartedActivity() != null);
        Intent main = shadowOf(verify).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("verified", saved.getString("status", null));
    }

    @Test
    public void aNumberNotStartingWith7IsRefused() {
        StartActivity start = register("888123456");
        assertEquals("Shyiramo nimero yanyayo!", ShadowToast.getTextOfLatestToast());
        // A number whose first digit is 8 gets the toast, and no activity is started.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void aSecondTapRegistersTheSameNumber() {
        setOnline(false);
        // The first tap happens offline, so registration cannot complete.
        StartActivity start = register("788123456");
        setOnline(true);
        start.findViewById(R.id.btn_start).performClick();
        waitFor("VerificationActivity", () -> shadowOf(start).peekNextStartedActivity() != null);
        // A second tap once online registers the same number, stored in the same zero-prefixed
        // form.
        assertEquals("0788123456", saved.getString("phone", null));
    }

    @Test
    public void aWrongOrEmptyPinIsRefused() {
        // Seeds a stored PIN of 1234 and a user id so there is something to compare the typed PIN
        // against.
        saved.edit().putString("pin", "1234").putString("user_id", "1").apply();
        VerificationActivity verify = typePin("4321");
        // Typing 4321 alone, with no tap, is enough to get the refusal toast.
        assertEquals("Ibyo mwashyizemo ntabwo aribyo!", ShadowToast.getTextOfLatestToast());
        // Clears the toast record so the next assertion sees only the toast from the empty PIN.
        ShadowToast.reset();
        typePin("").findViewById(R.id.btn_verify).performClick();
        assertEquals("Ibyo mwashyizemo ntabwo aribyo!", ShadowToast.getTextOfLatestToast());
        // The mismatched PIN must not start MainActivity.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
