/*
 * Maps a logical document name to a stored file, picks a parser for that file, and reads or writes
 * its DataMap. get and put both follow the same chain: resolveParamFile builds a DocumentPath, the
 * DocumentPath yields a key and a path for the given param, selectParser picks a parser from the
 * name and path, and that parser reads or writes. getConfig is get with a null param, and getPath
 * resolves with a null param. One DataFormatRegistry is created per provider and handed out for
 * text formatting, while VTD navigation parsers are built fresh on each call.
 */
package panel;

import com.fenrovel.common.data.simple.DataFormatter;
import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.XmlDataProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.VTDNavParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

public class DocumentProvider extends AbstractModuleProvider implements XmlDataProvider {
   private final Logger logger = LoggerFactory.getLogger(DocumentProvider.class);
   /**
    * Created once in the constructor and returned by every getParser call.
    */
   private final DataFormatRegistry dataFormatter;

   public DocumentProvider() {
      this.dataFormatter = new DataFormatRegistry();
   }

   /**
    * The two saved-wallpaper names always get the binary parser, whatever their path. Any other
    * name gets the XML parser only when its path ends in .xml, and null otherwise, so get then
    * returns null and put returns false. For those other names path must be non-null, because
    * endsWith is called on it.
    */
   private static DocumentParser selectParser(String name, String path) {
      if(!"wallpaper_saved_resources".equals(name) && !"wallpaper_saved_config".equals(name)) {
         return path.endsWith(".xml") ? new XmlDocumentParser() : null;
      } else {
         return new BinaryDocumentParser();
      }
   }

   /**
    * Always returns a new DocumentPath. Each name is compared through equals on the literal, so a
    * null or unlisted name matches no branch and only the name is set on the result.
    */
   private static DocumentPath resolveParamFile(String name) {
      DocumentPath pathFile = new DocumentPath();
      pathFile.setName(name);
      if("content".equals(name)) {
         pathFile.setRelativePath("software/content/param.xml");
      } else if("paper_action".equals(name)) {
         pathFile.setRelativePath("user/paperaction/action_param.xml");
      } else if("schedules".equals(name)) {
         pathFile.setRelativePath("local/schedules.xml");
      } else if("script_ccbreaderload".equals(name)) {
         pathFile.setRelativePath("local/ccbreaderload.vlm");
      } else if("script_controller".equals(name)) {
         pathFile.setRelativePath("local/scenecontroller.vlm");
      } else if("script_editscene".equals(name)) {
         pathFile.setRelativePath("local/editscene.vlm");
      } else if("script_globalconfig".equals(name)) {
         pathFile.setRelativePath("local/globalconfig.vlm");
      } else if("script_localconfig".equals(name)) {
         pathFile.setRelativePath("local/localconfig.vlm");
      } else if("script_scene".equals(name)) {
         pathFile.setRelativePath("local/scene.vlm");
      } else if("script_type_background".equals(name)) {
         pathFile.setRelativePath("local/script_type_background.vlm");
      } else if("script_type_flash".equals(name)) {
         pathFile.setRelativePath("local/script_type_flash.vlm");
      } else if("script_type_compound_prop".equals(name)) {
         pathFile.setRelativePath("local/script_type_compound_prop.vlm");
      } else if("script_type_lockscreen_static".equals(name)) {
         pathFile.setRelativePath("local/script_type_lockscreen_static.vlm");
      } else if("script_type_lockscreen_wallpaper".equals(name)) {
         pathFile.setRelativePath("local/script_type_lockscreen_wallpaper.vlm");
      } else if("script_type_lockscreen".equals(name)) {
         pathFile.setRelativePath("local/script_type_lockscreen.vlm");
      } else if("image_edit_delete".equals(name)) {
         pathFile.setRelativePath("local/edit_delete_item.png");
      } else if("image_edit_point".equals(name)) {
         pathFile.setRelativePath("local/edit_point.png");
      } else if("image_edit_rect".equals(name)) {
         pathFile.setRelativePath("local/edit_rect.png");
      } else if("image_edit_scale".equals(name)) {
         pathFile.setRelativePath("local/edit_scale_rotate.png");
      } else if("wallpaper".equals(name)) {
         pathFile.setRelativePath("software/wallpaper/wallpaper_item_param.xml");
      } else if("wallpaper_item".equals(name)) {
         pathFile.setRelativePath("software/wallpaper_item_param.xml");
      } else if("wallpaper_saved_config".equals(name)) {
         pathFile.setRelativePath("user/paperconfig/save-param.xml");
      } else if("wallpaper_saved_resources".equals(name)) {
         pathFile.setRelativePath("user/papersetting/save-param.xml");
      } else if("wallpaper_tags".equals(name)) {
         pathFile.setRelativePath("software/wallpaper_tags_param.xml");
      } else if("wallpaper_update".equals(name)) {
         pathFile.setRelativePath("software/update/wallpaper_update_param.xml");
      } else if("swf_add_photo_icon_ch".equals(name)) {
         pathFile.setRelativePath("local/add_photo_icon_ch.vla");
      } else if("swf_add_photo_icon_en".equals(name)) {
         pathFile.setRelativePath("local/add_photo_icon_en.vla");
      } else if("swf_lockscreen".equals(name)) {
         pathFile.setRelativePath("local/lockscreen.vla");
      } else if("swf_main".equals(name)) {
         pathFile.setRelativePath("local/main.vla");
      } else if("swf_upgrade".equals(name)) {
         pathFile.setRelativePath("local/upgrade.vla");
      } else if("wallpaper_list".equals(name)) {
         pathFile.setRelativePath("software/wallpaper_list_param.xml");
      }

      return pathFile;
   }

   @Override
   public final DataFormatter getParser() {
      return this.dataFormatter;
   }

   @Override
   public final IParser createParser(byte[] bytes) throws VTDNavParserException {
      // A new VTDNavParser is built over the given bytes on each call; nothing is cached.
      return new VTDNavParser(bytes);
   }

   @Override
   public final boolean put(String name, String param, DataMap data) {
      // Stays false unless a parser is found and its write reports success.
      boolean written = false;
      DocumentPath pathFile = resolveParamFile(name);
      this.logger.info("put Data name:{} pathfile:{}", name, pathFile);
      if(pathFile != null) {
         // The key is computed only for logging; the read and write go through the path.
         String key = pathFile.getKey(param);
         String path = pathFile.getPath(param);
         DocumentParser parser = selectParser(name, path);
         if(parser == null) {
            this.logger.error("parser name:{} is null", name);
         } else {
            this.logger.info("update key:{}  path:{}", key, path);
            // The parser's own result is returned. With DocumentParserBase, null data deletes the
            // file and a failure yields false.
            written = parser.write(path, data);
         }
      }

      return written;
   }

   @Override
   public final DataMap get(String name, String param) {
      // Any exception while resolving or reading is logged and turned into a null result.
      try {
         this.logger.info("get document data name:{} param:{}", name, param);
         DocumentPath pathFile = resolveParamFile(name);
         if(pathFile == null) {
            this.logger.info("path file is null name:{}", name);
            return null;
         }

         String key = pathFile.getKey(param);
         String path = pathFile.getPath(param);
         this.logger.info("key:{} path:{}", key, path);
         DocumentParser parser = selectParser(name, path);
         if(parser == null) {
            this.logger.info("parser is null name:{}", pathFile.getName());
            return null;
         }

         // This timing covers only parser.read, and the result is logged alongside it at debug
         // level.
         long startTime = System.currentTimeMillis();
         DataMap data = parser.read(path);
         this.logger.debug("parser key:{} use time:{},path={},{}", key, Long.valueOf(System.currentTimeMillis() - startTime), path, data);
         return data;
      } catch (Exception e) {
         this.logger.error("Can't parser document:{}", name, e);
         return null;
      }
   }

   @Override
   public final String getPath(String name) {
      // The param is logged as null because the path is always resolved with a null param here.
      this.logger.info("getPath name:{} param:{}", name, null);
      DocumentPath pathFile = resolveParamFile(name);
      return pathFile != null ? pathFile.getPath(null) : null;
   }

   @Override
   public final DataMap getConfig(String name) {
      // Same lookup as get, with no param, so the path comes from the DocumentPath's null-param
      // case.
      return this.get(name, null);
   }

   @Override
   public final IParser createStringParser(String text) throws VTDNavParserException {
      return new VTDNavParser(text);
   }

   @Override
   public IModuleProvider.MODULE_NAME moduleName() {
      return IModuleProvider.MODULE_NAME.document;
   }
}
