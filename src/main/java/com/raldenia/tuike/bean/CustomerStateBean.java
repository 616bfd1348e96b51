/*
 * Holds a customer's progress as two parallel arrays, step names in path and times in pathTime,
 * plus the current state as an int. The helpers find the latest filled-in time and its matching
 * step.
 */
package com.raldenia.tuike.bean;

import android.text.TextUtils;

import com.raldenia.common.bean.BaseBean;

import java.io.Serializable;
import java.util.Arrays;

public class CustomerStateBean extends BaseBean implements Serializable {

    private String[] path;
    private String[] pathTime;
    private int curState;

    public String[] getPath() {
        return path;
    }

    public void setPath(String[] path) {
        this.path = path;
    }

    public String[] getPathTime() {
        return pathTime;
    }

    public void setPathTime(String[] pathTime) {
        this.pathTime = pathTime;
    }

    public int getCurState() {
        return curState;
    }

    public void setCurState(int curState) {
        this.curState = curState;
    }

    @Override
    public String toString() {
        return "CustomerStateBean{" +
                "path=" + Arrays.toString(path) +
                ", pathTime=" + Arrays.toString(pathTime) +
                ", curState=" + curState +
                '}';
    }

    /**
     * Returns the last non-empty entry of pathTime, or "" if the array is null or every entry is
     * empty; for example, {"t1","t2",""} gives "t2".
     */
    public String getLastTime() {
        String lastTime = "";
        if (pathTime != null) {
            for (String time : pathTime) {
                if (!TextUtils.isEmpty(time)) {
                    lastTime = time;
                }
            }
        }
        return lastTime;
    }

    /**
     * Takes the index of the last non-empty time and returns path at that index. Times
     * {"t1","t2",""} give index 1, so path {"A","B","C"} yields "B". When no time is set the index
     * stays 0, so path[0] is returned. A path too short for the index gives "".
     */
    public String getLastDoneState() {
        String doneState = "";
        if (path != null && pathTime != null) {
            int index = 0;
            for (int i = 0; i < pathTime.length; i++) {
                if (!TextUtils.isEmpty(pathTime[i])) {
                    index = i;
                }
            }
            if (path.length > index) {
                doneState = path[index];
            }
        }
        return doneState;
    }
}
