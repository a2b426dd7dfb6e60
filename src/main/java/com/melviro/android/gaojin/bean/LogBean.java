/*
 * Data holder for one lock's operation records: a lockId plus a list of Record entries. Each
 * Record carries key and user ids, operation and delete times, record type and id, old and new
 * password, and battery level. It has only getters and setters, with no checks or conversion.
 * Fields never set keep Java defaults: 0 for numbers and null for the list and strings.
 */
package com.melviro.android.gaojin.bean;

import java.util.List;

public class LogBean {

    private int lockId;
    /**
     * Null until setRecords is called. The getter returns this same list reference, so a caller's
     * changes to it show here.
     */
    private List<Record> records;

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public List<Record> getRecords() {
        return records;
    }

    public void setRecords(List<Record> records) {
        this.records = records;
    }

    /**
     * Static nested class, so a Record can be created without a LogBean instance.
     */
    public static class Record {

        private long keyId;
        private long uid;
        private long operateDate;
        private int recordType;
        private long recordId;
        private String password;
        /**
         * Stored as a plain int, with no range enforced here.
         */
        private int electricQuantity;
        private String newPassword;
        /**
         * Stays 0 when never set, so 0 is also what a record without a delete time reports.
         */
        private long deleteDate;

        public long getDeleteDate() {
            return deleteDate;
        }

        public void setDeleteDate(long deleteDate) {
            this.deleteDate = deleteDate;
        }

        public long getKeyId() {
            return keyId;
        }

        public void setKeyId(long keyId) {
            this.keyId = keyId;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        /**
         * Has an int twin below. A call with an int argument such as setRecordId(5) picks that
         * overload, which widens the value to this same long field, so both end in the same state.
         */
        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public long getOperateDate() {
            return operateDate;
        }

        public void setOperateDate(long operateDate) {
            this.operateDate = operateDate;
        }

        public int getElectricQuantity() {
            return electricQuantity;
        }

        public void setElectricQuantity(int electricQuantity) {
            this.electricQuantity = electricQuantity;
        }

        public long getRecordId() {
            return recordId;
        }

        /**
         * The parameter widens from int to long on assignment, so any int value is stored exactly.
         */
        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public String getNewPassword() {
            return newPassword;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
