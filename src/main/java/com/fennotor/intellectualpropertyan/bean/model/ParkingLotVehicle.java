/*
 * Describes one vehicle's account in a parking lot. It holds lot, garage, parking and position
 * identifiers with their display names, the car and its owner, the temporary-parking charge rule,
 * the allowed entrances and lanes with their validity window, and the monthly-plan price and
 * dates. It also carries keyword, paging and sort fields used when listing such vehicles. It is a
 * mutable bean extending BaseModel with a getter and setter per field and no other logic. Each
 * *Name or *TypeName string sits beside its id or code and is not derived from it, so callers set
 * both.
 */
package com.fennotor.intellectualpropertyan.bean.model;

/**
 * 停车车辆账户配置信息
 */
public class ParkingLotVehicle extends BaseModel {
    //停车场信息
    private String parkingLotId;           //停车场代码
    private String parkingLotName;         //停车场名称
    /**
     * parkingLotType, parkingType and positionType are ints whose codes are not defined here; each
     * defaults to 0, so an unset type reads as code 0.
     */
    private int parkingLotType;            //停车场类型
    private String parkingLotTypeName;     //停车场类型名称
    /**
     * userId is stored as given; nothing here relates it to the owner name or telephone.
     */
    private String userId;
    /**
     * Setting a garage or parking id does not fill in the matching name field; the id and the name
     * are independent.
     */
    private String parkingGarageId;
    private String parkingGarageName;
    private String parkingId;
    private String parkingName;
    private int parkingType;
    private String parkingTypeName;
    //车辆信息
    private String plateNumber;            //车牌号
    private String ownerName;              //车主姓名
    private String ownerTelephone;         //车主电话
    /**
     * fee is a String, unlike the double balance, so it must be parsed before any arithmetic, and
     * a null fee stays null.
     */
    private String fee;                    //停车费(护栏使用下列参数)
    private String positionName;           //车位名称
    private int positionType;              //车位类型
    private String remark;                 //备注

    //临停车缴费规则
    private String parkingLotVehicleChargingRuleId;      //停车场缴费规则id
    private String parkingLotVehicleChargingRuleName;    //停车场缴费规则名称

    //权限车配置信息
    private String allowedEntranceNames;                //允许进出的出入口名(用|分隔)
    /**
     * Both values are single strings joined with "|", for example "A1|A2". The bean neither splits
     * nor validates them, and with String.split the bar must be escaped as "\\|" because it is a
     * regex metacharacter.
     */
    private String allowedParkingSystemLaneNos;         //允许进出的车道代码(用|分隔)
    /**
     * expStartTime and expEndTime default to 0 and have no stated unit; nothing checks that the
     * start comes before the end.
     */
    private long expStartTime;                            //权限失效开始时间(权限车或刷卡车)
    private long expEndTime;                              //权限失效结束时间(权限车或刷卡车)

    //月保车配置信息
    private double balance;                 //价格
    /**
     * startTime and endTime are separate from the exp pair above: by the comments they apply to
     * monthly or attached cars, while the exp pair applies to permission or card cars. Both pairs
     * default to 0.
     */
    private long startTime;                 //生效日期(月租车或附属车)
    private long endTime;                   //失效日期(月租车或附属车)
    /**
     * The default 0 is the backend-added code, so a bean that never had this field set reads as
     * added in the backend.
     */
    private int addMethod;                  //添加方法(0=后台添加，1=用户添加)
    private String addMethodName;           //创建方法名称
    /**
     * The default 0 means "add", so a bean that is never given an operation type is treated as a
     * new entry rather than a renewal or an edit.
     */
    private int operType;                   // 类型 0新增  1续费 2编辑
    private String keyword;                 //车场查询条件（车牌号，车主姓名，车主电话）

    //分页排序
    private int pageNum; // 页码
    /**
     * The paging and sort fields default to 0, null and false, with no bounds enforced.
     */
    private int pageSize; // 页大小
    private String orderBy;
    private boolean asc;

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public void setParkingGarageId(String parkingGarageId) {

        this.parkingGarageId = parkingGarageId;
    }

    public void setParkingGarageName(String parkingGarageName) {
        this.parkingGarageName = parkingGarageName;
    }

    public String getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(String parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public int getParkingLotType() {
        return parkingLotType;
    }

    public void setParkingLotType(int parkingLotType) {
        this.parkingLotType = parkingLotType;
    }

    public String getParkingLotTypeName() {
        return parkingLotTypeName;
    }

    public void setParkingLotTypeName(String parkingLotTypeName) {
        this.parkingLotTypeName = parkingLotTypeName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerTelephone() {
        return ownerTelephone;
    }

    public void setOwnerTelephone(String ownerTelephone) {
        this.ownerTelephone = ownerTelephone;
    }

    public String getParkingLotVehicleChargingRuleId() {
        return parkingLotVehicleChargingRuleId;
    }

    public void setParkingLotVehicleChargingRuleId(String parkingLotVehicleChargingRuleId) {
        this.parkingLotVehicleChargingRuleId = parkingLotVehicleChargingRuleId;
    }

    public String getParkingLotVehicleChargingRuleName() {
        return parkingLotVehicleChargingRuleName;
    }

    public void setParkingLotVehicleChargingRuleName(String parkingLotVehicleChargingRuleName) {
        this.parkingLotVehicleChargingRuleName = parkingLotVehicleChargingRuleName;
    }

    public String getAllowedEntranceNames() {
        return allowedEntranceNames;
    }

    public void setAllowedEntranceNames(String allowedEntranceNames) {
        this.allowedEntranceNames = allowedEntranceNames;
    }

    public String getAllowedParkingSystemLaneNos() {
        return allowedParkingSystemLaneNos;
    }

    public void setAllowedParkingSystemLaneNos(String allowedParkingSystemLaneNos) {
        this.allowedParkingSystemLaneNos = allowedParkingSystemLaneNos;
    }

    public long getExpStartTime() {
        return expStartTime;
    }

    public void setExpStartTime(long expStartTime) {
        this.expStartTime = expStartTime;
    }

    public long getExpEndTime() {
        return expEndTime;
    }

    public void setExpEndTime(long expEndTime) {
        this.expEndTime = expEndTime;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getParkingGarageId() {

        return parkingGarageId;
    }

    public String getParkingGarageName() {
        return parkingGarageName;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public int getPositionType() {
        return positionType;
    }

    public void setPositionType(int positionType) {
        this.positionType = positionType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getAddMethod() {
        return addMethod;
    }

    public void setAddMethod(int addMethod) {
        this.addMethod = addMethod;
    }

    public String getAddMethodName() {
        return addMethodName;
    }

    public void setAddMethodName(String addMethodName) {
        this.addMethodName = addMethodName;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    /**
     * Defaults to false; the isHasSynchronized getter follows the JavaBeans boolean naming, so
     * bean tools expose the property as hasSynchronized.
     */
    private boolean hasSynchronized;        // 是否同步

    public boolean isHasSynchronized() {
        return hasSynchronized;
    }

    public void setHasSynchronized(boolean hasSynchronized) {
        this.hasSynchronized = hasSynchronized;
    }

    public String getParkingId() {
        return parkingId;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public int getParkingType() {
        return parkingType;
    }

    public void setParkingType(int parkingType) {
        this.parkingType = parkingType;
    }

    public String getParkingTypeName() {
        return parkingTypeName;
    }

    public void setParkingTypeName(String parkingTypeName) {
        this.parkingTypeName = parkingTypeName;
    }


    /**
     * Returns the raw fee string without parsing or formatting it.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }


    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }
}
