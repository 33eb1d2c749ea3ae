/*
 * Reads a login reply in XML with an Android pull parser and copies the text of a fixed set of
 * known elements into a caller-supplied map, keyed by element name. The loop walks events until
 * END_DOCUMENT and acts only on start tags, so unknown elements are stepped over. The boolean
 * result reports only whether parsing and closing finished without an XML or I/O error, and
 * entries put before a failure stay in the map.
 */
package cn.com.veltatec.android.json;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析服务器端返回的xml
 * 
 **/
public class PullXmlParserServer {
    /** 解析 登录xml **/
    public static boolean pullLoginXmlParser(
            ByteArrayInputStream tInputStringStream,
            HashMap<String, String> map) {

        // Starts true and is set false only by the catch blocks, so a document with none of the
        // known elements still returns true.
        boolean bPull = true;
        XmlPullParser parser;
        parser = Xml.newPullParser();

        try {
            // 设置输入流 并指明编码方式
            parser.setInput(tInputStringStream, "UTF-8");
            int eventType = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    String labelName = parser.getName();

                    // Each known element's text is read with nextText, which leaves the parser on
                    // that element's end tag, and a repeated element overwrites the earlier value.
                    if (labelName.equals("doQuick")) {
                        map.put("doQuick", parser.nextText());
                    } else if (labelName.equals("is_booting")) {
                        map.put("is_booting", parser.nextText());
                    } else if (labelName.equals("mediaReady")) {
                        map.put("mediaReady", parser.nextText());
                    } else if (labelName.equals("authPassed")) {
                        map.put("authPassed", parser.nextText());
                    } else if (labelName.equals("authSid")) {
                        map.put("authSid", parser.nextText());
                    } else if (labelName.equals("isAdmin")) {
                        map.put("isAdmin", parser.nextText());
                    } else if (labelName.equals("username")) {
                        map.put("username", parser.nextText());
                    } else if (labelName.equals("groupname")) {
                        map.put("groupname", parser.nextText());
                    } else if (labelName.equals("ts")) {
                        map.put("ts", parser.nextText());
                    } else if (labelName.equals("fwNotice")) {
                        map.put("fwNotice", parser.nextText());
                    } else if (labelName.equals("title")) {
                        map.put("title", parser.nextText());
                    } else if (labelName.equals("psType")) {
                        map.put("psType", parser.nextText());
                    } else if (labelName.equals("showVersion")) {
                        map.put("showVersion", parser.nextText());
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // The name is read and discarded, so end tags change nothing in the map.
                    parser.getName();
                    break;
                }
                // After a nextText call this moves past the element's end tag to the following
                // event.
                eventType = parser.next();
            }
            tInputStringStream.close();

        } catch (XmlPullParserException e) {
            bPull = false;
            e.printStackTrace();
        } catch (IOException e) {
            bPull = false;
            e.printStackTrace();
        }

        return bPull;
    }
}
