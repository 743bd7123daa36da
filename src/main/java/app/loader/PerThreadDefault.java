/*
 * Thread-local whose initial value is built once per thread and depends on kind. Kind 0 gives a
 * Long zero, 1 gives Boolean.TRUE, 2 gives a new Random, and any other kind gives a strict UTC
 * formatter for HTTP-style dates.
 */
package app.loader;

import okhttp3.internal.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class PerThreadDefault extends ThreadLocal
{
    @Override
    public final Object initialValue()
    {
        switch (kind)
        {
        case 0:
            return 0L;

        case 1:
            return Boolean.TRUE;

        case 2:
            return new Random();

        default:
            DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            df.setLenient(false);
            df.setTimeZone(Util.UTC);
            return df;
        }
    }

    public final int kind;

   public PerThreadDefault(int kind) {
      super();
      this.kind = kind;
   }
}
