// Stand-in for the app's backend, which can't be had here: the fixed data it serves, read from
// stubdata/news.json and stubdata/catalog.json (test resources, or the folder in "stubserver.data").
package com.elrevan.stubserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** News types and messages, the shop items, the contact and the default release. Read-only. */
final class StubData {

    /** Folder read when stubdata/ is not on the class path (the manual start from the project root). */
    static final String DATA_DIR_PROPERTY = "stubserver.data";
    private static final String DEFAULT_DATA_DIR = "stubs/server/resources/stubdata";

    static final class NewsType {
        String id;
        int pageType;
        String title;
    }

    static final class Message {
        String id;
        String typeId;
        String title;
        String createTime;
        String pic;
        int rewardCount;
        String haveVip;
        String haveSingle;
        /** Single-purchase price; only where haveSingle is "1". */
        String price;
        String details;

        boolean isFree() {
            return "0".equals(haveVip) && "0".equals(haveSingle);
        }
    }

    static final class PayItem {
        String id;
        String title;
        String price;
        String oriPrice;
        String vipDays;
    }

    static final class Contact {
        String weixinNo;
        String weixinPic;
    }

    static final class Release {
        String versionCode;
        String versionName;
        String isForced;
        String verUpdateContent;
    }

    private static final class News {
        List<NewsType> types;
        List<Message> messages;
    }

    private static final class Catalog {
        Contact contact;
        String defaultHead;
        String singleTitle;
        List<PayItem> vipPlans;
        List<PayItem> rewards;
        Release app;
    }

    final List<NewsType> types;
    final List<Message> messages;
    final Contact contact;
    final String defaultHead;
    final String singleTitle;
    final List<PayItem> vipPlans;
    final List<PayItem> rewards;
    final Release release;

    private StubData(News news, Catalog catalog) {
        types = news.types;
        messages = news.messages;
        contact = catalog.contact;
        defaultHead = catalog.defaultHead;
        singleTitle = catalog.singleTitle;
        vipPlans = catalog.vipPlans;
        rewards = catalog.rewards;
        release = catalog.app;
    }

    static StubData load() throws IOException {
        Gson gson = new Gson();
        News news = gson.fromJson(text("news.json"), News.class);
        Catalog catalog = gson.fromJson(text("catalog.json"), Catalog.class);
        return new StubData(news, catalog);
    }

    /** A file of stubdata/ as UTF-8 text. */
    static String text(String name) throws IOException {
        try (InputStream in = StubData.class.getClassLoader().getResourceAsStream("stubdata/" + name)) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8);
            }
        }
        Path file = Paths.get(System.getProperty(DATA_DIR_PROPERTY, DEFAULT_DATA_DIR), name);
        return Files.readString(file, StandardCharsets.UTF_8);
    }

    List<NewsType> typesOfPage(int pageType) {
        List<NewsType> result = new ArrayList<>();
        for (NewsType type : types) {
            if (type.pageType == pageType) result.add(type);
        }
        return result;
    }

    NewsType type(String id) {
        for (NewsType type : types) {
            if (type.id.equals(id)) return type;
        }
        return null;
    }

    List<Message> messagesOfType(String typeId) {
        List<Message> result = new ArrayList<>();
        for (Message message : messages) {
            if (message.typeId.equals(typeId)) result.add(message);
        }
        return result;
    }

    Message message(String id) {
        for (Message message : messages) {
            if (message.id.equals(id)) return message;
        }
        return null;
    }

    static PayItem find(List<PayItem> items, String id) {
        for (PayItem item : items) {
            if (item.id.equals(id)) return item;
        }
        return null;
    }
}
