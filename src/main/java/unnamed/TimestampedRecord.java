/*
 * Plain record of a sender, title, detail, body, time and flag, printed as a timestamped line.
 */
package unnamed;

import java.util.Calendar;

public class TimestampedRecord {

  private String sender = null;
  private String title = null;
  private String detail = null;
  private String body = null;
  private Calendar time = null;
  private boolean flagged = false;

  public String getSender() {
    return sender;
  }

  public void setSender(String sender) {
    this.sender = sender;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public Calendar getTime() {
    return time;
  }

  public void setTime(Calendar time) {
    this.time = time;
  }

  /**
   * Formats as [HH:MM] followed by the sender, a full-width colon and the body, with hour and
   * minute padded to two digits; for example, 9:05 gives "[09:05]". The time must be set first,
   * since it is read without a null check.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();

    int hour = getTime().get(Calendar.HOUR_OF_DAY);
    int min = getTime().get(Calendar.MINUTE);
    sb.append("[").append(hour < 10 ? new StringBuffer().append("0").append(hour).toString() : new StringBuffer().append("").append(hour).toString() );
    sb.append(":").append(min < 10 ? new StringBuffer().append("0").append(min).toString() : new StringBuffer().append("").append(min).toString() ).append("]");
    sb.append(getSender()).append("：").append(getBody() );
    return sb.toString();
  }

}
