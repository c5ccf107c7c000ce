// Stand-in for the app's backend, which can't be had here: its changing state (SMS codes, members
// and their tokens and head pictures, unpaid orders, the newest release). Every method is
// synchronized: the HTTP server runs requests on several threads.
package com.elrevan.stubserver;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StubStore {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final int FIRST_MEMBER_ID = 10001;

    static final class Member {
        final String memberId;
        final String phone;
        final String createTime;
        String nickName;
        String token;
        /** Uploaded head picture; null while the default picture is used. */
        byte[] head;
        String headType;
        /** Bumped by every upload, so the head URL changes and no cache shows the old one. */
        int headVersion;

        Member(String memberId, String phone, String createTime) {
            this.memberId = memberId;
            this.phone = phone;
            this.createTime = createTime;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final StubData.Release defaultRelease;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Member> membersByPhone = new HashMap<>();
    private final Map<String, Member> membersByToken = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private int nextMemberId = FIRST_MEMBER_ID;
    private int nextOrder = 1;
    private Map<String, String> release;

    StubStore(StubData.Release defaultRelease) {
        this.defaultRelease = defaultRelease;
        reset();
    }

    /** Forgets every member, token, code and order and restores the release of catalog.json. */
    synchronized void reset() {
        smsCodes.clear();
        membersByPhone.clear();
        membersByToken.clear();
        orders.clear();
        nextMemberId = FIRST_MEMBER_ID;
        nextOrder = 1;
        release = new LinkedHashMap<>();
        release.put("versionCode", defaultRelease.versionCode);
        release.put("versionName", defaultRelease.versionName);
        release.put("verUpdateContent", defaultRelease.verUpdateContent);
        release.put("isForced", defaultRelease.isForced);
    }

    /** A new random 6-digit code for the phone; it replaces any earlier one. */
    synchronized String newSmsCode(String phone) {
        // The code is only kept in memory, where the tests read it through /stub/smsCode; no text
        // message is ever sent to the phone.
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Logs in with a code sent to the phone, registering the phone on its first login. The code
     * is used up. Returns null for a wrong or missing code. The member gets a new token; the old
     * one stops working.
     */
    synchronized Member login(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return null;
        smsCodes.remove(phone);
        Member member = membersByPhone.get(phone);
        if (member == null) {
            member = new Member(String.valueOf(nextMemberId++), phone, LocalDateTime.now().format(TIME));
            member.nickName = "用户" + phone.substring(phone.length() - 4);
            membersByPhone.put(phone, member);
        }
        if (member.token != null) membersByToken.remove(member.token);
        member.token = randomHex(16);
        membersByToken.put(member.token, member);
        return member;
    }

    synchronized Member member(String token) {
        return token == null ? null : membersByToken.get(token);
    }

    synchronized void updateProfile(Member member, String nickName, StubRequest.Part head) {
        member.nickName = nickName;
        if (head != null) {
            member.head = head.bytes;
            member.headType = head.contentType != null ? head.contentType : "application/octet-stream";
            member.headVersion++;
        }
    }

    /** The member whose uploaded head is served under /head/<memberId>, or null. */
    synchronized Member memberWithHead(String memberId) {
        for (Member member : membersByPhone.values()) {
            if (member.memberId.equals(memberId) && member.head != null) return member;
        }
        return null;
    }

    synchronized void remove(Member member) {
        membersByPhone.remove(member.phone);
        if (member.token != null) membersByToken.remove(member.token);
        member.token = null;
    }

    /** Records an unpaid order and returns it; its out_trade_no is "orderNo". */
    synchronized Map<String, Object> addOrder(Member member, String payType, String itemId, String itemType,
                                              String newsId, String amount, String subject, String osType) {
        Map<String, Object> order = new LinkedHashMap<>();
        LocalDateTime now = LocalDateTime.now();
        order.put("orderNo", "SO" + now.format(ORDER_TIME) + String.format("%04d", nextOrder++));
        order.put("memberId", member.memberId);
        order.put("payType", payType);
        order.put("itemId", itemId);
        order.put("itemType", itemType);
        order.put("newsId", newsId);
        order.put("amount", amount);
        order.put("subject", subject);
        order.put("osType", osType);
        order.put("status", "UNPAID");
        order.put("createTime", now.format(TIME));
        orders.add(order);
        return order;
    }

    synchronized List<Map<String, Object>> orders() {
        List<Map<String, Object>> copy = new ArrayList<>();
        for (Map<String, Object> order : orders) copy.add(new LinkedHashMap<>(order));
        return copy;
    }

    /** The newest release: versionCode, versionName, verUpdateContent, isForced. */
    synchronized Map<String, String> release() {
        return new LinkedHashMap<>(release);
    }

    /** Sets the newest release; a null versionName keeps the current one. */
    synchronized void setRelease(String versionCode, String isForced, String versionName) {
        release.put("versionCode", versionCode);
        release.put("isForced", isForced);
        if (versionName != null) release.put("versionName", versionName);
    }

    synchronized String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }
}
