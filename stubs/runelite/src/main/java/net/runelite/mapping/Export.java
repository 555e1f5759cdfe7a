/* Stand-in for the desktop host client's mapping annotation Export (the host's API is not served). */
package net.runelite.mapping;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Export {
    String value();
}
