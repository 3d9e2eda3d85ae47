/*
 * Base for parsers that load and store a DataMap in a file at a path. read fetches the file's
 * bytes, passes them to the subclass parse hook, and logs the length and elapsed time. write
 * either deletes the file when given null data, or encodes the subclass's serialized text and
 * writes it. Both methods catch every exception, log it, and report failure as null or false
 * instead of throwing.
 */
package panel;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.phone.util.DeviceInfo;
import com.fenrovel.common.phone.util.FileBytesUtil;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

abstract class DocumentParserBase implements DocumentParser {

   private final Logger logger = LoggerFactory.getLogger(this.getClass());

   @Override
   public final DataMap read(String path) {
      // Stays null and is returned when the file yields no bytes or any step throws.
      DataMap result = null;
      long startTime = System.currentTimeMillis();

      try {
         byte[] bytes = FileBytesUtil.readBytes(path);
         if(bytes == null) {
            return result;
         }

         this.logger.info("parser file path : {} length:{}", path, Integer.valueOf(bytes.length));
         return this.parse(bytes);
      } catch (Exception e) {
         this.logger.warn("", e);
         return result;
      } finally {
         // Runs on every exit, including the early null return and the exception path, so the
         // timing is always logged.
         this.logger.info("parser file path : {} use time:{}", path, Long.valueOf(System.currentTimeMillis() - startTime));
      }
   }

   /**
    * Subclasses turn the raw file bytes into a DataMap.
    */
   protected abstract DataMap parse(byte[] bytes) throws VTDNavParserException;

   protected abstract String serialize(DataMap data);

   @Override
   public final boolean write(String path, DataMap data) {
      try {
         if(data == null) {
            // Writing no data removes the stored file
            String resolvedPath = DeviceInfo.getAbsolutePath(path);
            this.logger.debug("write_null={}", resolvedPath);
            FileDeleter.delete(resolvedPath);
         } else {
            // The subclass produces text, and ByteCodec turns it into the bytes stored on disk.
            String text = this.serialize(data);
            this.logger.debug("write={}", path);
            FileBytesUtil.writeBytes(path, ByteCodec.encode(text));
         }

         // True means the delete or the write returned without throwing.
         return true;
      } catch (Exception e) {
         this.logger.warn("", e);
         return false;
      }
   }
}
