package unnamed;

/**
 * Built by HttpPollLoop beside each request; it stands for a connection to an "sms" address,
 * which the HTTP client never opens.
 */
class SmsTextConnection {
}
