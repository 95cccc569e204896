/*
 * Drives the report and question forms end to end against a local ReportServer. The server's
 * received list holds one string per request: the path, a space, then the JSON body. Each test
 * points ApiManager at that server through a system property, fills the fields, submits, and waits
 * with idleUntil because replies arrive from other threads. The last test calls the interactor's
 * validation directly.
 */
package com.pl.icc.integrity.report

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pl.icc.integrity.MainActivity
import com.pl.icc.integrity.MainController
import com.pl.icc.integrity.AppTest
import com.pl.icc.integrity.R
import com.pl.icc.integrity.click
import com.pl.icc.integrity.data.Report
import com.pl.icc.integrity.data.ReportInteractorImpl
import com.pl.icc.integrity.idle
import com.pl.icc.integrity.idleUntil
import com.pl.icc.integrity.router
import com.pl.icc.integrity.top
import com.pl.icc.integrity.wservice.Result.ErrorCode.INVALID_EMAIL
import com.pl.icc.integrity.wservice.Result.ErrorCode.INVALID_PHONE
import com.pl.icc.integrity.wservice.Result.ErrorCode.NO_EMAIL
import com.pl.icc.integrity.wservice.Result.ErrorCode.NO_NAME
import com.pl.icc.integrity.wservice.Result.ErrorCode.NO_PHONE_OR_EMAIL
import com.pl.icc.integrity.wservice.Result.ErrorCode.NO_TEXT
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reportserver.ReportServer

@RunWith(RobolectricTestRunner::class)
class ReportTest : AppTest() {

    private lateinit var server: ReportServer

    @Before
    fun startServer() {
        // Port 0 lets the server pick a free port, which is read back through server.port.
        server = ReportServer(0).start()
        // ApiManager reads this property on every call, so the app's requests go to the local
        // server.
        System.setProperty("integrity.api.url", "http://localhost:${server.port}/")
    }

    @After
    fun stopServer() {
        server.stop()
        // The property is cleared so that later tests fall back to the api_base_url string.
        System.clearProperty("integrity.api.url")
    }

    /** Opens the form; its presenter subscribes to the bus on the io scheduler, so give it a moment. */
    private fun MainActivity.openForm(button: Int) {
        click(button)
        // Nothing on the main looper shows when that subscription is ready, so the test waits a
        // fixed time.
        Thread.sleep(300)
    }

    private fun MainActivity.field(id: Int) = findViewById<EditText>(id)

    private fun MainActivity.fill(name: String, email: String, phone: String, text: String) {
        listOf(R.id.inputName to name, R.id.inputEmail to email, R.id.inputPhone to phone, R.id.inputText to text)
                .forEach { (id, value) -> field(id).setText(value) }
    }

    @Test
    fun aValidReportReachesTheServerAndTheSuccessScreenReplacesTheForm() {
        val activity = startApp()
        activity.openForm(R.id.btnMakeReport)
        activity.fill("Ann", "ann@site.example", "+441234", "I saw a bribe")
        // Right after submit, before any reply arrives, the form shows the refresh spinner and
        // disables Clear.
        activity.findViewById<View>(R.id.btnSubmit).performClick()
        assertTrue(activity.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing)
        assertFalse(activity.findViewById<View>(R.id.btnClear).isEnabled)
        idleUntil { activity.top() is SuccessController }
        // The success screen takes the form's place, so the backstack holds no ReportController.
        assertEquals(listOf(MainController::class, SuccessController::class), activity.router().backstack.map { it.controller::class })
        val post = server.received.single()
        // The body must carry the email and the phone under the keys email_address and
        // phone_number.
        assertTrue(post, post.startsWith("/report ") && "\"email_address\":\"ann@site.example\"" in post && "\"phone_number\":\"+441234\"" in post)
        assertTrue(activity.findViewById<TextView>(R.id.body).text.startsWith("Thank you, your report has been sent. For anything more, write to support@mail.example"))

        activity.click(R.id.btnClose)
        assertTrue(activity.top() is MainController)
        activity.openForm(R.id.btnMakeReport)
        // A sent report leaves no draft, so the reopened form is empty.
        assertEquals("", activity.field(R.id.inputName).text.toString())
    }

    @Test
    fun missingOrWrongFieldsShowTheirErrorsAndSendNothing() {
        val activity = startApp()
        activity.openForm(R.id.btnMakeReport)
        activity.click(R.id.btnSubmit)
        idleUntil { activity.field(R.id.inputName).error != null }
        // With every field empty, email and phone share one message, because either one is enough
        // for a report.
        assertEquals("Please enter your name", activity.field(R.id.inputName).error)
        assertEquals("Please enter a phone number or an email address", activity.field(R.id.inputEmail).error)
        assertEquals("Please enter a phone number or an email address", activity.field(R.id.inputPhone).error)
        assertEquals("Please enter your comment", activity.field(R.id.inputText).error)
        // Validation errors leave Submit enabled for another try.
        assertTrue(activity.findViewById<View>(R.id.btnSubmit).isEnabled)

        // An email with nothing after @ fails. 0123 fails because a phone number must start with +
        // or 00.
        activity.fill("Ann", "ann@", "0123", "I saw a bribe")
        activity.click(R.id.btnSubmit)
        // The name error clearing shows that the answer to the second submit has been applied.
        idleUntil { activity.field(R.id.inputName).error == null }
        assertEquals("Please enter a valid email address", activity.field(R.id.inputEmail).error)
        assertEquals("Please enter the phone number with its country code, starting with + or 00", activity.field(R.id.inputPhone).error)
        assertTrue(server.received.isEmpty())
    }

    @Test
    fun aQuestionFromTheFaqsPageIsSentAsAQuestion() {
        val activity = startApp()
        (activity.top() as MainController).bottomNavigationView!!.selectedItemId = R.id.more
        idle()
        activity.click(R.id.btnFaqs)
        activity.openForm(R.id.btnQuestion)
        // Question mode hides the phone field and asks for an email alone.
        assertEquals(View.GONE, activity.field(R.id.inputPhone).visibility)
        assertEquals("Ask a question", activity.findViewById<TextView>(R.id.title).text)
        activity.fill("Ann", "", "", "May I take this medicine?")
        activity.click(R.id.btnSubmit)
        idleUntil { activity.field(R.id.inputEmail).error != null }
        assertEquals("Please enter your email address", activity.field(R.id.inputEmail).error)

        activity.field(R.id.inputEmail).setText("ann@site.example")
        activity.click(R.id.btnSubmit)
        idleUntil { activity.top() is SuccessController }
        // Questions go to the question path, not the report path.
        assertTrue(server.received.single().startsWith("/question "))
        assertTrue(activity.findViewById<TextView>(R.id.body).text.startsWith("Thank you, your question has been sent."))
    }

    /**
     * Drafts are kept per mode, shown again when the same form reopens, and dropped by Clear.
     */
    @Test
    fun theDraftOfEachModeIsKeptApartShownAgainAndCleared() {
        val activity = startApp()
        activity.openForm(R.id.btnMakeReport)
        activity.fill("Ann", "ann@site.example", "", "A draft")
        activity.router().popCurrentController()
        idle()
        // Reopening the report form brings back the fields that were left when it was popped.
        activity.openForm(R.id.btnMakeReport)
        idleUntil { activity.field(R.id.inputText).text.toString() == "A draft" }
        assertEquals("Ann", activity.field(R.id.inputName).text.toString())

        // A form opened directly in QUESTION mode starts empty, so the report draft does not show
        // up in it.
        activity.router().pushController(com.bluelinelabs.conductor.RouterTransaction.with(ReportController.withBundle(Mode.QUESTION)))
        idle()
        // This is the same wait as in openForm, for the presenter's io subscription.
        Thread.sleep(300)
        idle()
        assertEquals("", activity.field(R.id.inputName).text.toString())
        activity.router().popCurrentController()
        idle()

        // Clear drops the saved draft, so the next report form opens empty.
        activity.click(R.id.btnClear)
        activity.router().popCurrentController()
        idle()
        activity.openForm(R.id.btnMakeReport)
        idle()
        assertEquals("", activity.field(R.id.inputText).text.toString())
    }

    @Test
    fun validationRulesOfReportsAndQuestions() {
        val interactor = ReportInteractorImpl()
        fun report(name: String, email: String?, phone: String?, text: String) = interactor.sendReport(Report(name, email, phone, text)).blockingGet()
        fun question(name: String, email: String?, text: String) = interactor.sendQuestion(Report(name, email, null, text)).blockingGet()

        // All errors are listed at once, in a fixed order: contact first, then name, then text.
        assertEquals(listOf(NO_PHONE_OR_EMAIL, NO_NAME, NO_TEXT), report("", "", "", "").errors)
        // A phone starting with 0 but not 00 is invalid, while +1234 and 001234 pass.
        assertEquals(listOf(INVALID_PHONE), report("Ann", null, "01234", "t").errors)
        assertEquals(listOf(INVALID_EMAIL), report("Ann", "ann.site.example", "+1234", "t").errors)
        // For a question the contact error is NO_EMAIL, since the phone is not used.
        assertEquals(listOf(NO_EMAIL, NO_NAME, NO_TEXT), question("", null, "").errors)
        assertEquals(listOf(INVALID_EMAIL), question("Ann", "ann@", "t").errors)
        // No request is made while any error remains.
        assertTrue(server.received.isEmpty())

        assertTrue(report("Ann", null, "001234", "t").success)
        assertTrue(question("Ann", "ann@site.example", "t").success)
        // Valid input is sent, each kind once, in the order of the calls.
        assertEquals(listOf("/report", "/question"), server.received.map { it.substringBefore(' ') })
    }
}
