/*
 * Parses a video file's size, URL, name, MD5, type and extra text from one JSON object. Every
 * field except fileType has a getter. fileType is read only by toString, which joins all six
 * fields into one labelled text.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import app.battery.strings.StringDecoder;
import app.battery.strings.StringDecoder2;

public class AdVideoInfo implements Serializable {

    /**
     * Read with getLong, so sizes beyond the int range still fit.
     */
    private long fileSize;
    private String fileUrl;
    private String fileName;
    private String fileMd5;
    private int fileType;
    private String extra;


    public AdVideoInfo(JSONObject object) {
        fileSize = JsonParserUtil.getLong(StringDecoder2.callback(new byte[] {}, 121), object);
        fileUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 198), object);
        fileName = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 183), object);
        fileMd5 = JsonParserUtil.getString(StringDecoder.decode(new byte[] {}, 238), object);
        fileType = JsonParserUtil.getInt(StringDecoder2.callback(new byte[] {}, 67), object);
        extra = JsonParserUtil.getString(StringDecoder2.callback(new byte[] {}, 122), object);
    }

    public String getFileName() {
        return fileName;
    }

    public String getExtra() {
        return extra;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    @Override public String toString() {
        // Each field comes after a decoded label. fileUrl, fileName and fileMd5 are each followed
        // by a single quote, while fileSize, fileType and extra are appended bare.
        return StringDecoder.decode(new byte[] {}, 1) + fileSize + StringDecoder2.callback(new byte[] {}, 145)
                + fileUrl + '\'' + StringDecoder.decode(new byte[] {}, 58) + fileName + '\''
                + StringDecoder.decode(new byte[] {}, 175) + fileMd5 + '\'' + StringDecoder.decode(new byte[] {}, 114)
                + fileType + StringDecoder.decode(new byte[] {}, 99) + extra + '}';
    }
}
