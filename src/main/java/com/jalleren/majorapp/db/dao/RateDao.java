/*
 * Stores the last playback position for each video url in cymk_rate. Because url is unique there,
 * updatePosition looks the url up before inserting.
 */
package com.jalleren.majorapp.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;
import com.jalleren.majorapp.db.DatabaseHelper;
import com.jalleren.majorapp.db.entity.RateEntity;

import java.util.List;

/**
 * 视频播放进度，按视频地址保存
 */
public class RateDao {

    private RuntimeExceptionDao<RateEntity, Integer> dao;

    public RateDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(RateEntity.class);
    }

    public RateEntity queryForUrl(String url) {
        // SelectArg binds the url as a query parameter, so quotes in it don't alter the SQL.
        List<RateEntity> rates = dao.queryForEq("url", new SelectArg(url));
        return rates.isEmpty() ? null : rates.get(0);
    }

    /**
     * 已有该地址的记录则更新位置，否则新增
     */
    public void updatePosition(String url, RateEntity rate) {
        RateEntity saved = queryForUrl(url);
        // The url argument is used only for this lookup; a new row stores rate as given, with its
        // own url.
        if (saved == null) {
            dao.create(rate);
        } else {
            // Only the position is copied onto the saved row; other fields of rate are ignored.
            saved.setPosition(rate.getPosition());
            dao.update(saved);
        }
    }

    public void deleteRate(String rateId) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id.
        dao.deleteById(Integer.valueOf(rateId));
    }
}
