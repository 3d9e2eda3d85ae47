/*
 * Routes parsing and formatting of DataMap values to one of two formatters, an XML one and a JSON
 * one, kept in a concurrent map keyed by the name of the type each formatter reports. parse
 * chooses by the text's first character, and format chooses by the type carried by the DataMap. A
 * null type falls back to XML. The constructor fills the map, so lookups work as soon as the
 * object exists.
 */
package panel;

import com.fenrovel.common.data.simple.DataFormatType;
import com.fenrovel.common.data.simple.DataFormatter;
import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.FormatOptions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DataFormatRegistry implements DataFormatter {

   /**
    * Only the constructor writes here, so the map holds exactly the formatters registered there.
    */
   private Map formatters = new ConcurrentHashMap();


   public DataFormatRegistry() {
      this.registerFormatter(new XmlFormatter());
      this.registerFormatter(new JsonFormatter());
   }

   private DataFormatter getFormatter(DataFormatType type) {
      // A null type is treated as XML. A name with no registered formatter makes get return null.
      DataFormatType formatType = type == null ? DataFormatType.xml : type;
      return (DataFormatter)this.formatters.get(formatType.name());
   }

   private void registerFormatter(DataFormatter formatter) {
      this.formatters.put(formatter.getFormatType().name(), formatter);
   }

   @Override
   public final DataFormatType getFormatType() {
      // The registry reports XML as its own type, matching the fallback used for null types.
      return DataFormatType.xml;
   }

   @Override
   public final DataMap parse(String text) {
      DataFormatter formatter;
      // Text starting like a JSON object or array is parsed as JSON, anything else as XML
      if(text != null && (text.startsWith("{") || text.startsWith("["))) {
         formatter = this.getFormatter(DataFormatType.json);
      } else {
         formatter = this.getFormatter(DataFormatType.xml);
      }

      return formatter.parse(text);
   }

   @Override
   public final String format(DataMap data) {
      // data must be non-null; a DataMap whose type is null is formatted by the XML formatter.
      return this.getFormatter(data.getFormatType()).format(data);
   }

   @Override
   public final String format(DataMap data, FormatOptions options) {
      return this.getFormatter(data.getFormatType()).format(data, options);
   }
}
