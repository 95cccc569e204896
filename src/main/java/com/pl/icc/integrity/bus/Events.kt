/*
 * Click events posted on RxBus, where subscribers pick them out by class. Most carry nothing, the
 * item click carries a string, and the two send events carry the Report.
 */
package com.pl.icc.integrity.bus

import com.pl.icc.integrity.data.Report

class MakeReportClickEvent

class AntiDopingClickEvent

class AntiCorruptionClickEvent

class IccButtonClickEvent

class FaqsButtonClickEvent

class NotificationsButtonClickEvent

class ChangeLanguageClickEvent

class QuestionFormClickEvent

class IntegrityItemClickEvent(val data: String)

class SendReportClickEvent(val data: Report)

class SendQuestionClickEvent(val data: Report)
