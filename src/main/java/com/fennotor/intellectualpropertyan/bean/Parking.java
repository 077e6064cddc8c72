/*
 * Holds one parking space record as a mutable bean. It covers ids and names for its area, garage
 * level and lot, and its code. It also covers coded sale, audit, lot, position, structure and use
 * statuses, each with its own display name. Longitude and latitude, a count, and the latest
 * vehicle and bind time complete the record. It can also carry keyword, sort and paging fields,
 * and a nested ParkingGarage object beside parkingGarageId and parkingGarageName. Every property
 * is a plain get/set pair with no validation or cross-field logic, and primitive fields read as 0,
 * 0.0 or false until set.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * Defines no equals, hashCode or toString of its own, so any such behaviour comes from BaseModel
 * or Object.
 */
public class Parking extends BaseModel {
        /**
         * areaId : 35e19745eb8c2f1689b633bd0174b80e_f7a93b131a3b4ccdadf11c1df7304513
         * parkingGarageId : 35e19745eb8c2f1689b633bd0174b80e_f7a93b131a3b4ccdadf11c1df7304513_C71BBCA9210200A6E053025310ACDAA1
         * code : G-01
         * saleStatus : 4
         * remark : adsf[homeId=1a71782c9fb64490bd8a1bcf0ae4ed8e][homeType=正常]
         * auditComment : sdf
         * auditStatus : 3
         * parkingLotType : 2001
         * positionType : 2003
         * structureType : 2007
         */

        /**
         * 创建时间
         */
        private long timestamp;
        /**
         * 停车场经度
         */
        private double longitude;
        /**
         * 小区Id
         */
        private String areaId;
        /**
         * 停车场-层Id
         */
        private String parkingGarageId;

        /**
         * 停车场-区Id
         */
        private String parkingLotId;

        /**
         * 停车场-区名称
         */
        private String parkingLotName;

        /**
         * 编号
         */
        private String code;
        /**
         * saleStatus and saleStatusName are set independently; updating the code leaves the name
         * as it was.
         */
        private int saleStatus;
        /**
         * Free text stored as given; the sample holds bracketed key=value parts, but nothing here
         * parses or builds them.
         */
        private String remark;
        private String auditComment;
        /**
         * Travels with auditComment and auditStatusName; none of the three setters touches the
         * others.
         */
        private int auditStatus;
        /**
         * 分区类型
         */
        private int parkingLotType;
        /**
         * 车位类型
         */
        private int positionType;

        /**
         * Display text for positionType, kept in step only by callers.
         */
        private String positionTypeName;
        /**
         * 结构
         */
        private int structureType;

        /**
         * 结构类型名称
         */
        private String structureTypeName;

        /**
         * 可用/空余
         */
        private int count;



        /**
         * Pairs with longitude; both are doubles that read 0.0 until set, and nothing here tells
         * an unset point from a real 0.0 reading.
         */
        private double latitude;

        /**
         * 车位-层名称
         */
        private String parkingGarageName;

        /**
         * Nested garage object held by reference beside parkingGarageId and parkingGarageName;
         * setting one never updates the other two.
         */
        private ParkingGarage parkingGarage;

        /**
         * 审核状态名称
         */
        private String auditStatusName;

        /**
         * 分区类型名称
         */
        private String parkingLotTypeName;

        /**
         * 销售状态名称
         */
        private String saleStatusName;


        /**
         * 车位(个人)
         */
        private String latestParkingVehicle;

        /**
         * 绑定时间(个人)
         */
        private long latestParkingEnterTime;

        /**
         * Integer code with no matching name field, unlike the status and type codes above it.
         */
        private int vehicleParkingType;

        /**
         * Code paired with useStatusName, which is set separately.
         */
        private int useStatus;

        private String useStatusName;

        /**
         * Stored as given with no range check; 0 until set.
         */
        private int level;

        /**
         * Stays false until setCoordinateConfirmed is called, even if latitude and longitude have
         * been set.
         */
        private boolean coordinateConfirmed;

        /**
         * keyword, orderBy, pageNum, pageSize and asc carry query options rather than space
         * details; they start as null, 0 or false.
         */
        private String keyword;

        private String  orderBy;

        private int    pageNum;

        private int    pageSize;

        private boolean asc;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        /**
         * Accepts any int; there is no check against a set of known codes.
         */
        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAuditComment() {
            return auditComment;
        }

        public void setAuditComment(String auditComment) {
            this.auditComment = auditComment;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getParkingLotType() {
            return parkingLotType;
        }

        public void setParkingLotType(int parkingLotType) {
            this.parkingLotType = parkingLotType;
        }

        public int getPositionType() {
            return positionType;
        }

        public void setPositionType(int positionType) {
            this.positionType = positionType;
        }

        public String getPositionTypeName() {
            return positionTypeName;
        }

        public void setPositionTypeName(String positionTypeName) {
            this.positionTypeName = positionTypeName;
        }

        public int getStructureType() {
            return structureType;
        }

        public void setStructureType(int structureType) {
            this.structureType = structureType;
        }

        public String getStructureTypeName() {
            return structureTypeName;
        }

        public void setStructureTypeName(String structureTypeName) {
            this.structureTypeName = structureTypeName;
        }

        /**
         * Primitive long, so 0 until set; the value is stored exactly as the caller passes it.
         */
        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public double getLongitude() {
            return longitude;
        }

        /**
         * Takes any double with no range check.
         */
        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getParkingGarageId() {
            return parkingGarageId;
        }

        public void setParkingGarageId(String parkingGarageId) {
            this.parkingGarageId = parkingGarageId;
        }

        /**
         * Returned as stored; nothing in this class computes or adjusts it.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getParkingGarageName() {
            return parkingGarageName;
        }

        public void setParkingGarageName(String parkingGarageName) {
            this.parkingGarageName = parkingGarageName;
        }

        /**
         * Returns the stored reference, so changes made through it show up in this Parking too.
         */
        public ParkingGarage getParkingGarage() {
            return parkingGarage;
        }

        public void setParkingGarage(ParkingGarage parkingGarage) {
            this.parkingGarage = parkingGarage;
        }

        public String getAuditStatusName() {
            return auditStatusName;
        }

        public void setAuditStatusName(String auditStatusName) {
            this.auditStatusName = auditStatusName;
        }

        public String getParkingLotTypeName() {
            return parkingLotTypeName;
        }

        public void setParkingLotTypeName(String parkingLotTypeName) {
            this.parkingLotTypeName = parkingLotTypeName;
        }

        public String getSaleStatusName() {
            return saleStatusName;
        }

        public void setSaleStatusName(String saleStatusName) {
            this.saleStatusName = saleStatusName;
        }


        public String getLatestParkingVehicle() {
            return latestParkingVehicle;
        }

        public void setLatestParkingVehicle(String latestParkingVehicle) {
            this.latestParkingVehicle = latestParkingVehicle;
        }

        /**
         * 0 until set, and nothing here tells that apart from a stored 0.
         */
        public long getLatestParkingEnterTime() {
            return latestParkingEnterTime;
        }

        public void setLatestParkingEnterTime(long latestParkingEnterTime) {
            this.latestParkingEnterTime = latestParkingEnterTime;
        }

        public String getParkingLotId() {
            return parkingLotId;
        }

        /**
         * parkingLotId and parkingLotName are set independently; neither setter changes the other
         * or parkingLotType.
         */
        public void setParkingLotId(String parkingLotId) {
            this.parkingLotId = parkingLotId;
        }

        public String getParkingLotName() {
            return parkingLotName;
        }

        public void setParkingLotName(String parkingLotName) {
            this.parkingLotName = parkingLotName;
        }

        public int getVehicleParkingType() {
            return vehicleParkingType;
        }

        public void setVehicleParkingType(int vehicleParkingType) {
            this.vehicleParkingType = vehicleParkingType;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }

        public String getUseStatusName() {
            return useStatusName;
        }

        public void setUseStatusName(String useStatusName) {
            this.useStatusName = useStatusName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Uses the is prefix that JavaBeans gives boolean getters, so bean tools map it to
         * coordinateConfirmed.
         */
        public boolean isCoordinateConfirmed() {
            return coordinateConfirmed;
        }

        public void setCoordinateConfirmed(boolean coordinateConfirmed) {
            this.coordinateConfirmed = coordinateConfirmed;
        }

        public String getKeyword() {
            return keyword;
        }

        /**
         * Stored as given; null and empty strings are kept as they are.
         */
        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getOrderBy() {
            return orderBy;
        }

        /**
         * Any string is kept, with no check that it names a real field.
         */
        public void setOrderBy(String orderBy) {
            this.orderBy = orderBy;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * Stored as given, 0 or negative included; no conversion to an offset happens here.
         */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public boolean isAsc() {
            return asc;
        }

        /**
         * false is the default, so never calling this and calling it with false look the same.
         */
        public void setAsc(boolean asc) {
            this.asc = asc;
        }
    }
