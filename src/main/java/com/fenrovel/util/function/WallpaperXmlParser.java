/*
 * Stores and looks up Wallpaper records in the data provider across four tables. The tables are
 * localized source data in "wallpaper" keyed by id plus language, a fallback "wallpaper_item"
 * entry, the saved configuration in "wallpaper_saved_config" (with "temp-" keys for temporary
 * copies), and "wallpaper_saved_resources" as a second saved table. Reads try the current language
 * first, then the "en_US" key, then the fallback table. Importing a file parses its text with the
 * provider's parser, stamps the hash, and writes the source data before the saved config. The
 * saved config is written only when no saved copy with content exists yet.
 */
package com.fenrovel.util.function;

import com.fenrovel.common.data.simple.DataMap;
import com.fenrovel.common.data.simple.local.Wallpaper;
import com.fenrovel.common.phone.util.FileBytesUtil;
import com.fenrovel.component.provider.ProviderRegistry;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import panel.Logger;
import panel.LoggerFactory;
import panel.StringUtils;

public class WallpaperXmlParser {

    private static Logger log = LoggerFactory.getLogger(WallpaperXmlParser.class);

    /**
     * Both saved tables are cleared for the id, but only the result of clearing the config entry
     * is returned; the result of the resources put is ignored.
     */
    public static boolean deleteSavedData(String keyId) {
        ProviderRegistry.getDataProvider().put("wallpaper_saved_resources", keyId, null);
        return ProviderRegistry.getDataProvider().put("wallpaper_saved_config", keyId, null);
    }

    public static void deleteWallpaperSourceData(String wallpaperId) {
        ProviderRegistry.getDataProvider().put("wallpaper_saved_config", wallpaperId, null);
        ProviderRegistry.getDataProvider().put("wallpaper_saved_resources", wallpaperId, null);
        // Both the current-language key and the "en_US" key are cleared because saving can write
        // both; when the language is "en_US" the same key is simply cleared twice.
        String language = ProviderRegistry.getSystemProvider().getLanguage();
        ProviderRegistry.getDataProvider().put("wallpaper", wallpaperId + "_" + language, null);
        ProviderRegistry.getDataProvider().put("wallpaper", wallpaperId + "_" + "en_US", null);
        ProviderRegistry.getDataProvider().put("wallpaper_item", wallpaperId, null);

    }

    public static Wallpaper getWallpaperSourceData(String wallpaperId) {
        if (wallpaperId == null) {
            return null;
        }
        String language = ProviderRegistry.getSystemProvider().getLanguage();
        DataMap dataMap = ProviderRegistry.getDataProvider().get("wallpaper", wallpaperId + "_" + language);

        // Lookup order, for example with language "de_DE": "<id>_de_DE", then "<id>_en_US", then
        // the "wallpaper_item" entry under the bare id.
        if (dataMap == null) {
            dataMap = ProviderRegistry.getDataProvider().get("wallpaper", wallpaperId + "_" + "en_US");
            if (dataMap == null) {
                dataMap = ProviderRegistry.getDataProvider().get("wallpaper_item", wallpaperId);
            }
        }

        log.info("getWallpaperSourceData id:{} {}", wallpaperId, dataMap);

        // A missing entry, or a stored map that is not a Wallpaper, gives null.
        if (dataMap instanceof Wallpaper) {
            return (Wallpaper) dataMap;
        }


        return null;
    }

    public static Wallpaper readSaveTempData(String key) {
        // Pairs with writeSaveTempData, which uses the same "temp-" prefix on the wallpaper id.
        return (Wallpaper) ProviderRegistry.getDataProvider().get("wallpaper_saved_config", "temp-" + key);
    }

    public static Wallpaper readSavedData(String key) {
        // The config table is checked first; the resources table is consulted only when it has
        // nothing for the key.
        Wallpaper configurable = (Wallpaper) ProviderRegistry.getDataProvider().get("wallpaper_saved_config", key);
        if (null == configurable) {
            configurable = (Wallpaper) ProviderRegistry.getDataProvider().get("wallpaper_saved_resources", key);
        }
        return configurable;
    }

    public static boolean saveWallpaperSourceData(Wallpaper wallpaper, String resolution) {
        log.info("saveWallpaperSourceData resolution:{}", resolution);
        String language = ProviderRegistry.getSystemProvider().getLanguage();
        // The English entry is written only when absent, so the first saved wallpaper becomes the
        // "en_US" fallback and later saves do not replace it; the current-language entry is
        // overwritten on every call.
        Object englishCopy = ProviderRegistry.getDataProvider().get("wallpaper", wallpaper.getId() + "_" + "en_US");
        if (englishCopy == null) {
            ProviderRegistry.getDataProvider().put("wallpaper", wallpaper.getId() + "_" + "en_US", wallpaper);
        }
        return ProviderRegistry.getDataProvider().put("wallpaper", wallpaper.getId() + "_" + language, wallpaper);
    }

    public static Wallpaper saveWallpaperSourceDataFromHashFile(String filePath, String hash, String resolution) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        log.info("saveWallpaperSourceDataFromHashFil");
        Wallpaper sourceData = null;
        byte[] bytes = FileBytesUtil.readBytes(filePath);

        // Unreadable bytes or a null parse result are only logged, nothing is written, and null is
        // returned.
        if (bytes != null) {
            sourceData = (Wallpaper) ProviderRegistry.getDataProvider().getParser()
                    .parse(new String(bytes));

            if (sourceData != null) {
                sourceData.setHash(hash);
                saveWallpaperSourceData(sourceData, resolution);
                // With override false, an existing saved config that already has source content is
                // kept.
                writeSavedData(sourceData, false);
            } else {
                log.error("sourceData is null");
            }
        } else {
            log.error("bs is null");
        }
        return sourceData;
    }

    public static boolean writeSaveTempData(Wallpaper wallpaper) {
        return ProviderRegistry.getDataProvider().put("wallpaper_saved_config", "temp-" + wallpaper.getId(), wallpaper);

    }

    public static boolean writeSavedData(Wallpaper wallpaper, boolean override) {
        boolean insertResult = false;
        Wallpaper saved = readSavedData(wallpaper.getId());
        log.info("writeSavedData override:{} simpleData:{}", override, saved);
        // Writes when forced, when nothing is saved under the id (config checked, then resources),
        // or when the saved copy's source content is empty; otherwise returns false without
        // writing.
        if (override || saved == null || StringUtils.isEmpty(saved.getSourceInfo().getContent())) {
            log.info("writeSavedData ok");
            insertResult = ProviderRegistry.getDataProvider().put("wallpaper_saved_config", wallpaper.getId(), wallpaper);
        }
        return insertResult;
    }
}
