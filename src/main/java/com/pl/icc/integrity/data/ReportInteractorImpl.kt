/*
 * Validates a report or question locally, then either returns the collected error codes or posts
 * it through ApiManager's API. It also keeps one draft of each kind in the default
 * SharedPreferences. Validation always runs before any network call: a non-empty error list skips
 * the post and comes back as a Result instead. Callers therefore get validation failures and
 * server replies through the same Single. Sending never touches the drafts; callers cache and
 * clear them themselves.
 */
package com.pl.icc.integrity.data

import android.content.Context
import android.preference.PreferenceManager
import android.util.Patterns

import com.pl.icc.integrity.wservice.ApiManager
import com.pl.icc.integrity.wservice.CachedReport
import com.pl.icc.integrity.wservice.Result

import io.reactivex.Single

class ReportInteractorImpl : ReportInteractor {

    /**
     * Keys are prefixed with the runtime class's simple name, e.g.
     * ReportInteractorImpl_name_report. Renaming the class changes every key, and drafts saved
     * under the old keys are then no longer read. Report and question keys differ only by suffix,
     * which keeps the two drafts apart.
     */
    private val KEY_REPORT_NAME : String = javaClass.simpleName + "_name_report"
    private val KEY_REPORT_EMAIL : String = javaClass.simpleName + "_email_report"
    private val KEY_REPORT_PHONE : String = javaClass.simpleName + "_phone_report"
    private val KEY_REPORT_TEXT : String = javaClass.simpleName + "_text_report"
    private val KEY_QUESTION_NAME : String = javaClass.simpleName + "_name_question"
    private val KEY_QUESTION_EMAIL : String = javaClass.simpleName + "_email_question"
    private val KEY_QUESTION_PHONE : String = javaClass.simpleName + "_phone_question"
    private val KEY_QUESTION_TEXT : String = javaClass.simpleName + "_text_question"

    override fun sendReport(report : Report): Single<Result> {
        val inputErrors = isReportValid(report)
        if (inputErrors.isNotEmpty()) {
            // Validation failures are emitted as a normal success value carrying the codes, not as
            // an error signal, so subscribers must inspect the Result. The defer only postpones
            // building it until subscription.
            return Single.defer { Single.just(Result(inputErrors)) }
        }

        // This is reached only when validation found nothing, and the API's Single is returned
        // unchanged.
        return ApiManager.getIccApi().postReport(report)
    }

    override fun sendQuestion(report: Report): Single<Result> {
        // This follows the same flow as sendReport but uses the question rules, which require an
        // email and ignore the phone.
        val inputErrors = isQuestionValid(report)
        if (inputErrors.isNotEmpty()) {
            return Single.defer { Single.just(Result(inputErrors)) }
        }

        return ApiManager.getIccApi().postQuestion(report)
    }

    override fun getCachedReport(context: Context): Single<CachedReport> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // A draft that was never saved reads back as empty strings in every field. The elvis on
        // name and text satisfies Report's non-null parameters, because getString is typed
        // nullable.
        val report = Report(prefs.getString(KEY_REPORT_NAME, "") ?: "",
                prefs.getString(KEY_REPORT_EMAIL, ""),
                prefs.getString(KEY_REPORT_PHONE, ""),
                prefs.getString(KEY_REPORT_TEXT, "") ?: "")
        // The draft is read synchronously before the Single exists, so the preferences lookup
        // happens on the calling thread.
        return Single.just(CachedReport(report))
    }

    override fun getCachedQuestion(context: Context): Single<CachedReport> {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val report = Report(prefs.getString(KEY_QUESTION_NAME, "") ?: "",
                prefs.getString(KEY_QUESTION_EMAIL, ""),
                prefs.getString(KEY_QUESTION_PHONE, ""),
                prefs.getString(KEY_QUESTION_TEXT, "") ?: "")
        return Single.just(CachedReport(report))
    }

    /**
     * All four report fields are written in one edit and committed with apply. The memory copy
     * updates at once and the disk write happens in the background.
     */
    override fun cacheReport(context: Context, report: Report){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_REPORT_NAME, report.name)
                .putString(KEY_REPORT_EMAIL, report.emailAddress)
                .putString(KEY_REPORT_PHONE, report.phoneNumber)
                .putString(KEY_REPORT_TEXT, report.text)
                .apply()
    }

    override fun cacheQuestion(context: Context, report : Report){
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_QUESTION_NAME, report.name)
                .putString(KEY_QUESTION_EMAIL, report.emailAddress)
                .putString(KEY_QUESTION_PHONE, report.phoneNumber)
                .putString(KEY_QUESTION_TEXT, report.text)
                .apply()
    }

    /**
     * Only the question keys are removed, so a stored report draft is untouched. A following
     * getCachedQuestion then yields empty fields.
     */
    override fun clearCachedQuestion(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(KEY_QUESTION_NAME)
                .remove(KEY_QUESTION_EMAIL)
                .remove(KEY_QUESTION_PHONE)
                .remove(KEY_QUESTION_TEXT)
                .apply()
    }

    override fun clearCachedReport(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(KEY_REPORT_NAME)
                .remove(KEY_REPORT_EMAIL)
                .remove(KEY_REPORT_PHONE)
                .remove(KEY_REPORT_TEXT)
                .apply()
    }

    /**
     * Every failed rule is collected instead of stopping at the first, so one call may return
     * several codes. An empty collection means the report may be sent.
     */
    private fun isReportValid(report : Report): Collection<Result.ErrorCode> {
        val flaggedInputErrors = ArrayList<Result.ErrorCode>()

        // At least one contact route is required. With phone and email both empty the result is
        // NO_PHONE_OR_EMAIL. The phone "07123" gives INVALID_PHONE because it lacks a leading + or
        // 00, while "+12345" passes; only the prefix is checked.
        if (report.phoneNumber.isNullOrEmpty()) {
            if (report.emailAddress.isNullOrEmpty()) {
                flaggedInputErrors.add(Result.ErrorCode.NO_PHONE_OR_EMAIL)
            }
        } else {
            // Phone numbers must be given in international form
            val phoneNumber = report.phoneNumber
            if (phoneNumber != null && !(phoneNumber.startsWith("+") || phoneNumber.startsWith("00"))){
                flaggedInputErrors.add(Result.ErrorCode.INVALID_PHONE)
            }
        }

        // The email is checked whenever it is present, even next to a valid phone. A good phone
        // with a malformed email still yields INVALID_EMAIL.
        if (!report.emailAddress.isNullOrEmpty()) {
            val emailAddress = report.emailAddress
            if (emailAddress != null) {
                if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
                    flaggedInputErrors.add(Result.ErrorCode.INVALID_EMAIL)
                }
            }
        }

        // An empty name and an empty text are flagged separately, so a form missing both yields
        // two codes.
        if (report.name.isEmpty()) {
            flaggedInputErrors.add(Result.ErrorCode.NO_NAME)
        }

        if (report.text.isEmpty()) {
            flaggedInputErrors.add(Result.ErrorCode.NO_TEXT)
        }

        return flaggedInputErrors
    }

    private fun isQuestionValid(report : Report): Collection<Result.ErrorCode> {
        val flaggedInputErrors = ArrayList<Result.ErrorCode>()

        // Questions require an email and never look at the phone: a question with only a phone
        // number gets NO_EMAIL.
        if (report.emailAddress.isNullOrEmpty()) {
            flaggedInputErrors.add(Result.ErrorCode.NO_EMAIL)
        } else {
            val emailAddress = report.emailAddress
            if (emailAddress != null) {
                if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
                    flaggedInputErrors.add(Result.ErrorCode.INVALID_EMAIL)
                }
            }
        }

        if (report.name.isEmpty()) {
            flaggedInputErrors.add(Result.ErrorCode.NO_NAME)
        }

        if (report.text.isEmpty()) {
            flaggedInputErrors.add(Result.ErrorCode.NO_TEXT)
        }

        return flaggedInputErrors
    }
}
