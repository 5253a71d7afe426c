package com.telbetor.gtis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import db.DBHelper;
import db.Expense;
import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class PortalJobsTest {
    PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = Portal.start();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    @Test
    public void addedExpenseReachesPortalAndTopsTodaysList() throws Exception {
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        Expense earlier = new Expense();
        earlier.setSiteID("S1");
        earlier.setAmount("10");
        earlier.setDate(today);
        earlier.setRefno("R1");
        new DBHelper(RuntimeEnvironment.getApplication()).insertExpense(earlier);
        ExpenseActivity list = Robolectric.setupActivity(ExpenseActivity.class);
        assertEquals("Total Expense Records : 1", list.records.getText().toString());
        assertEquals("Date : " + today, list.date.getText().toString());

        list.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        ExpenseAddActivity add = saveExpense(intent, "S12", "250.50");
        Portal.await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("expense emp=E42 site=S12 amount=250.50 remarks=taxi fare refno=R7", portal.kept.get(0));

        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, new Intent());
        list.rv.measure(0, 0);
        list.rv.layout(0, 0, 480, 800);
        assertEquals("Total Expense Records : 2", list.records.getText().toString());
        assertEquals("S12 -R7", ((TextView) list.rv.getChildAt(0).findViewById(R.id.siteid)).getText().toString());
        assertEquals("250.50", ((TextView) list.rv.getChildAt(0).findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void expenseRefusedUnreachableOrEmptyIsNotStored() throws Exception {
        saveExpense(new Intent(), "", "5");
        ExpenseAddActivity add = saveExpense(new Intent(), "S12", ".");
        Portal.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Failure : amount is not a number: .", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        portal.stop();
        add = saveExpense(new Intent(), "S12", "5");
        Portal.await(() -> "Network error".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertTrue(portal.kept.isEmpty());
        assertTrue(new DBHelper(add).getAllExpenses(new SimpleDateFormat("dd/MM/yyyy").format(new Date())).isEmpty());
    }

    @Test
    public void overtimePickedInDialogsIsSent() throws Exception {
        OverTimeActivity overtime = pickOvertime("18:00:00");
        overtime.btnset.performClick();
        Portal.await(overtime::isFinishing);
        assertEquals("Success : Overtime of 2 h 30 min kept", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overtimeRefusedOrUnsetIsShown() throws Exception {
        OverTimeActivity overtime = pickOvertime("21:00:00");
        overtime.btnset.performClick();
        Portal.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Failure : end must be after start", ShadowToast.getTextOfLatestToast());

        overtime = Robolectric.setupActivity(OverTimeActivity.class);
        overtime.btnset.performClick();
        assertEquals("Invalid data", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.kept.isEmpty());
    }

    private ExpenseAddActivity saveExpense(Intent intent, String site, String amount) {
        ExpenseAddActivity add = Robolectric.buildActivity(ExpenseAddActivity.class, intent).setup().get();
        add.siteid.setText(site);
        add.amount.setText(amount);
        add.remarks.setText("taxi fare");
        add.refno.setText("R7");
        add.btnsave.performClick();
        return add;
    }

    /** Starts at 2026:12:15 and the given time on the dialogs, ends the same day at 20:30:00. */
    private OverTimeActivity pickOvertime(String startTime) {
        OverTimeActivity overtime = Robolectric.setupActivity(OverTimeActivity.class);
        for (Button button : new Button[]{overtime.btnstartdate, overtime.btnenddate}) {
            button.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(2026, 11, 15);
            dialog.findViewById(R.id.btnOk).performClick();
            assertEquals("2026:12:15", button.getText().toString());
        }
        String[] times = {startTime, "20:30:00"};
        Button[] buttons = {overtime.btnstarttime, overtime.btnendtime};
        for (int i = 0; i < 2; i++) {
            buttons[i].performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            TimePicker picker = dialog.findViewById(R.id.timePicker1);
            picker.setCurrentHour(Integer.parseInt(times[i].substring(0, 2)));
            picker.setCurrentMinute(Integer.parseInt(times[i].substring(3, 5)));
            dialog.findViewById(R.id.btnOk).performClick();
            assertEquals(times[i], buttons[i].getText().toString());
        }
        return overtime;
    }
}
