/*
 * Builds a one-line description of a file operation from a source, an optional target and an
 * optional message.
 */
package unnamed;

import java.io.File;

public final class FileDescriptionFormatter {
   public static final String describe(File source,  File target,  String message) {
      return buildDescription(source, target, message);
   }

   private static final String buildDescription(File source,  File target, String message) {
      StringBuilder desc = new StringBuilder(source.toString());
      // Null parts are skipped: source a, target b and message m give "a -> b: m", and with both
      // null the result is just "a".
      if (target != null) {
         desc.append(" -> " + target);
      }

      if (message != null) {
         desc.append(": " + message);
      }

      String description = desc.toString();
      return description;
   }
}
