/*
 * A Parcelable log line of type, content and timestamp. It is flattened as two strings and then a
 * long, and CREATOR rebuilds it in that same order.
 */
package logmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One log line sent to LogInspectionService under the "LOG" extra.
 */
public final class LogRecord implements Parcelable {
    public final String type;
    public final String content;
    public final long time;

    public LogRecord(String type, String content, long time) {
        this.type = type;
        this.content = content;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeLong(this.time);
    }

    public static final Creator<LogRecord> CREATOR = new Creator<LogRecord>() {
        @Override
        public LogRecord createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in write order; any
            // change to writeToParcel must be matched here.
            return new LogRecord(in.readString(), in.readString(), in.readLong());
        }

        @Override
        public LogRecord[] newArray(int size) {
            return new LogRecord[size];
        }
    };

    @Override
    public String toString() {
        return "LogRecord{type=" + this.type + ", content=" + this.content + ", time=" + this.time + "}";
    }
}
