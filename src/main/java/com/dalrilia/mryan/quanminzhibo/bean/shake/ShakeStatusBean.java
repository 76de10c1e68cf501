/*
 * Holds a shake task status as a nested DataBean with an enable flag, a remaining task count,
 * progress, total, a status code, and the task id and name. The outer object carries nothing but
 * that DataBean, so getData() must be null-checked when setData has not run.
 */
package com.dalrilia.mryan.quanminzhibo.bean.shake;

public class ShakeStatusBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean enable;
        /**
         * The int counters default to 0, so an unset response reads as no remaining times and no
         * progress rather than as missing.
         */
        private int leftTaskTimes;
        /**
         * Nothing here ties progress to total: a progress above total, or a negative value, is
         * stored as given.
         */
        private int progress;
        private int status;
        private int taskId;
        private String taskName;
        private int total;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public int getLeftTaskTimes() {
            return leftTaskTimes;
        }

        public void setLeftTaskTimes(int leftTaskTimes) {
            this.leftTaskTimes = leftTaskTimes;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
