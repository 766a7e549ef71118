package com.beltezo.smsanalyze.model.sms;

/**
 * A text message of the SMS-analysis module, which this app does not include. Only the provider
 * signatures name it, so it carries no data yet.
 */
public class Sms {
}
