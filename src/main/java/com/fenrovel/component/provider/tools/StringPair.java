/*
 * Mutable holder for two strings, both null until set, read and written through plain getters and
 * setters.
 */
package com.fenrovel.component.provider.tools;

public final class StringPair {
   private String first;
   private String second;

   public final String getFirst() {
      return this.first;
   }

   public final void setFirst(String value) {
      this.first = value;
   }

   public final String getSecond() {
      return this.second;
   }

   public final void setSecond(String value) {
      this.second = value;
   }
}
