/*
 * Keeps a per-user history of viewed news in SQLite through SQLiteTemplate, keyed by the member id
 * from ClientPersonInfo. saveNewsBrowseHistory upserts by news id. On a new insert, it trims the
 * member's history to the newest maxCount rows and also drops rows older than expireSeconds. Paged
 * reads and counts apply the same expiry cutoff, and every time is stored in seconds. When no user
 * id is present, saving is skipped and queryPage and queryPageCount return null or 0.
 */
package com.elrevan.mcd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.elrevan.app.HQCHApplication;
import com.elrevan.mcd.db.common.DBConstant;
import com.elrevan.mcd.db.common.DBManager;
import com.elrevan.mcd.db.common.SQLiteTemplate;
import com.elrevan.mcd.vo.news.NewsDetailVo;
import com.elrevan.mcd.vo.user.UserNewsBrowseItemVo;
import com.elrevan.vertify.base.ClientPersonInfo;

import java.util.List;

public class UserNewsBrowseHistoryDao {

    /**
     * Lazily created by getInstance from the application instance, so HQCHApplication.onCreate
     * must have run first.
     */
    public static UserNewsBrowseHistoryDao instance;

    public DBManager dbManager;

    public BrowseItemRowMapper rowMapper;

    /**
     * The user id is read from it on every call, so the DAO follows whichever user is signed in.
     */
    public ClientPersonInfo personInfo;

    // 最多记录100条
    public static int maxCount = 100;

    // 超期时间，30天（30*24*60*60）
    public static int expireSeconds = 2592000;

    public static UserNewsBrowseHistoryDao getInstance() {
        if (instance == null) {
            instance = new UserNewsBrowseHistoryDao(HQCHApplication.getInstance());
        }
        return instance;
    }

    public UserNewsBrowseHistoryDao(Context ctx) {
        this.dbManager = DBManager.getInstance(ctx, DBConstant.DB_NAME);
        this.rowMapper = new BrowseItemRowMapper();
        personInfo = new ClientPersonInfo(ctx);
    }

    /**
     * 根据新闻ID删除新闻浏览记录
     * @param newsId 新闻ID
     * @return
     */
    public long deleteNewsBrowseHistoryByNewsId(String newsId) {
        // Passes only the news id as the condition, with no member id, so matching rows of every
        // member are deleted.
        return SQLiteTemplate.getInstance(dbManager, false).deleteByField(DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY,
                DBConstant.KEY_NEWS_ID, newsId);
    }

    /**
     * 超过指定时间后，删除当前用户的记录
     *
     * @return
     */
    public final long deleteBefore(long updateTime) {

        // 超出有效期，按有效期删除条件
        if (updateTime < this.expireTimestamp()) {
            // Raises an older cutoff to the expiry cutoff so expired rows go too; e.g. with cutoff
            // 7,408,000 a value of 5,000,000 becomes 7,408,000.
            updateTime = this.expireTimestamp();
        }

        // 删除当前用户更新时间 <= updateTime 的新闻浏览记录
        return SQLiteTemplate.getInstance(dbManager, false).deleteByCondition(
                DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY, DBConstant.KEY_MEMBER_ID + " = ? and " + DBConstant.KEY_UPDATE_TIME + " <= ?",
                new String[]{personInfo.getUserId(), String.valueOf(updateTime)});
    }

    /**
     * 获取过期时间（根据expireSeconds）
     * @return
     */
    public final long expireTimestamp() {
        // In seconds: at 10,000,000 s now, minus 2,592,000 gives 7,408,000; rows updated before
        // that count as expired.
        return System.currentTimeMillis() / 1000 - expireSeconds;
    }

    /**
     * 插入浏览记录
     * @return
     */
    public final long insertHistory(UserNewsBrowseItemVo model) {

        ContentValues cvs = new ContentValues();
        cvs.put(DBConstant.KEY_MEMBER_ID, personInfo.getUserId());
        cvs.put(DBConstant.KEY_NEWS_ID, model.getNewsId());
        cvs.put(DBConstant.KEY_NEWS_TYPE, model.getNewsType());
        cvs.put(DBConstant.KEY_NEWS_CONTENT_TYPE, model.getType());
        cvs.put(DBConstant.KEY_NEWS_TITLE, model.getTitle());
        cvs.put(DBConstant.KEY_NEWS_PIC, model.getPicUrls());
        cvs.put(DBConstant.KEY_RELEASE_NAME, model.getReleaseName());
        // Seconds, not milliseconds, to match expireTimestamp and the comparisons in the queries.
        cvs.put(DBConstant.KEY_UPDATE_TIME, System.currentTimeMillis() / 1000);
        // Create and update times start equal; only updateHistory moves the update time later.
        cvs.put(DBConstant.KEY_CREATE_TIME, System.currentTimeMillis() / 1000);

        return SQLiteTemplate.getInstance(dbManager, false).insert(DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY, cvs);

    }

    /**
     * 更新浏览记录（根据主键ID）
     * @return
     */
    public final long updateHistory(String id, UserNewsBrowseItemVo model) {

        // Member id, news id, both type columns and create time are left unchanged on update.
        ContentValues cvs = new ContentValues();
        cvs.put(DBConstant.KEY_NEWS_TITLE, model.getTitle());
        cvs.put(DBConstant.KEY_NEWS_PIC, model.getPicUrls());
        cvs.put(DBConstant.KEY_RELEASE_NAME, model.getReleaseName());
        cvs.put(DBConstant.KEY_UPDATE_TIME, System.currentTimeMillis() / 1000);

        return SQLiteTemplate.getInstance(dbManager, false).updateById(DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY, id, cvs);
    }

    /**
     * 获取超出最大保留数量的第一条记录
     * @return
     */
    public final UserNewsBrowseItemVo queryOldest() {

        // Sorted newest first, "limit 100,1" skips the 100 kept rows and returns the 101st, the
        // newest row beyond the limit, or null when the member has 100 rows or fewer.
        String sql = "select * from " + DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY
                + " where " + DBConstant.KEY_MEMBER_ID + " = " + personInfo.getUserId()
                + " order by " + DBConstant.KEY_UPDATE_TIME + " desc "
                + " limit " + maxCount + ",1 ";
        return SQLiteTemplate.getInstance(dbManager, false).queryForObject(rowMapper, sql, null);

    }

    /**
     * 根据newsId查询记录
     * @return
     */
    public final UserNewsBrowseItemVo queryByNewsId(String newsId) {

        // The member id is concatenated into the SQL, while the news id is bound as a parameter.
        String sql = "select * from " + DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY + " where " + DBConstant.KEY_MEMBER_ID
                + " = " + personInfo.getUserId() + " and " + DBConstant.KEY_NEWS_ID + " = ? ";
        return SQLiteTemplate.getInstance(dbManager, false).queryForObject(rowMapper, sql, new String[]{newsId});
    }

    /**
     * 分页获取记录
     * @return
     */
    public List<UserNewsBrowseItemVo> queryPage(int pageNo, int pageSize) {
        // Returns null, not an empty list, when no user id is present.
        if(personInfo.getUserId() ==null) {
            return null;
        }

        String sql = "select * from " + DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY + " where " + DBConstant.KEY_MEMBER_ID
                + " = " + personInfo.getUserId() + " and " + DBConstant.KEY_UPDATE_TIME + " >= " + this.expireTimestamp()
                + " order by " + DBConstant.KEY_UPDATE_TIME + " desc";
        // Pages are 1-based: pageNo 3 with pageSize 20 gives offset 40, i.e. rows 41 to 60 in
        // newest-first order.
        return SQLiteTemplate.getInstance(dbManager, false).queryForList(rowMapper, sql, (pageNo - 1) * pageSize, pageSize);

    }

    /**
     * 分页总记录
     * @return
     */
    public int queryPageCount() {

        if(personInfo.getUserId() ==null) {
            return 0;
        }

        // Same member and expiry filter as queryPage, so the count matches what paging can return.
        String sql = "select * from " + DBConstant.TABLE_USER_NEWS_BROWSE_HISTORY + " where " + DBConstant.KEY_MEMBER_ID
                + " = " + personInfo.getUserId() + " and " + DBConstant.KEY_UPDATE_TIME + " >= " + this.expireTimestamp();
        return SQLiteTemplate.getInstance(dbManager, false).getCount(sql, null);
    }

    /**
     * 保存新闻浏览记录
     * @param
     */
    public void saveNewsBrowseHistory(NewsDetailVo newsDetailVo) {
        // A null detail is ignored without touching the database.
        if(null == newsDetailVo) {
            return;
        }

        UserNewsBrowseItemVo newsBrowseVo = new UserNewsBrowseItemVo();
        newsBrowseVo.setNewsId(newsDetailVo.getNewsId());
        newsBrowseVo.setType(newsDetailVo.getType());
        newsBrowseVo.setNewsType(newsDetailVo.getNewsType());
        // The detail's name becomes the stored title and its top picture URL the stored picture.
        newsBrowseVo.setTitle(newsDetailVo.getName());
        newsBrowseVo.setPicUrls(newsDetailVo.getTopPicUrl());
        newsBrowseVo.setReleaseName(newsDetailVo.getReleaseName());
        this.saveNewsBrowseHistory(newsBrowseVo);
    }

    /**
     * 保存新闻浏览记录
     * @param model
     */
    public void saveNewsBrowseHistory(UserNewsBrowseItemVo model) {

        // 未登录不保存
        if(personInfo.getUserId() ==null) {
            return;
        }

        // 该文章是否已存入
         UserNewsBrowseItemVo existing = this.queryByNewsId(model.getNewsId());
        if (existing != null) {
            // Re-viewing an article only refreshes its fields and update time, moving it to the
            // top; the row count is unchanged, so no trimming is done.
            this.updateHistory(String.valueOf(existing.getId()), model);
        } else {
            // A new row can push the member past maxCount, so the trim below runs only on this
            // branch.
            this.insertHistory(model);

            // 保留 userNewsBrowseHistory 最新数量（maxCount），并清理过期数据
            UserNewsBrowseItemVo deleteModel = this.queryOldest();
            if (deleteModel != null) {
                // Deletes this member's rows whose update time is at or below that row's, ties
                // included, plus their expired rows.
                this.deleteBefore(deleteModel.getUpdateTime());
            }
        }
    }

    /**
     * Reads columns by name, so each select * query above must return every column mapped here.
     */
    public static class BrowseItemRowMapper implements SQLiteTemplate.RowMapper<UserNewsBrowseItemVo> {

        @Override
        public UserNewsBrowseItemVo mapRow(Cursor cursor, int index) {
            UserNewsBrowseItemVo browseItemVo = new UserNewsBrowseItemVo();
            browseItemVo.setId(cursor.getInt(cursor.getColumnIndex(DBConstant.KEY_ID)));
            browseItemVo.setNewsId(cursor.getString(cursor.getColumnIndex(DBConstant.KEY_NEWS_ID)));
            browseItemVo.setType(cursor.getString(cursor.getColumnIndex(DBConstant.KEY_NEWS_CONTENT_TYPE)));
            browseItemVo.setNewsType(cursor.getString(cursor.getColumnIndex(DBConstant.KEY_NEWS_TYPE)));
            browseItemVo.setTitle(cursor.getString(cursor.getColumnIndex(DBConstant.KEY_NEWS_TITLE)));
            browseItemVo.setPicUrls(cursor.getString(cursor.getColumnIndex(DBConstant.KEY_NEWS_PIC)));
            browseItemVo.setReleaseName(cursor.getString(cursor.getColumnIndex(DBConstant.KEY_RELEASE_NAME)));
            // Read as long because deleteBefore compares it in seconds against the stored update
            // times.
            browseItemVo.setUpdateTime(cursor.getLong(cursor.getColumnIndex(DBConstant.KEY_UPDATE_TIME)));
            return browseItemVo;
        }

    }
}
