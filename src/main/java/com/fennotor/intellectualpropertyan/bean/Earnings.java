/*
 * Carries one account ledger entry together with the paging, sorting and filter settings used to
 * query such entries, as a mutable bean built on BaseModel. The same class holds entry fields such
 * as amounts, serial numbers and order id, and query fields such as page number, page size, sort
 * column and keyword. Each field has a plain getter and setter with no checks. Amounts are boxed
 * Doubles, while the counts and codes are primitive ints.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 收益
 */
public class Earnings extends BaseModel {

	private String accountId;			// 账户ID
	private int accountType;			// 账户类型
	/**
	 * Sort direction for the orderBy column; false, the default when never set, means not
	 * ascending.
	 */
	private boolean asc;				// 是否升序
	private String billSerialNumber;	// 账单流水号
	/**
	 * Boxed Double, so it may be null when no amount was set; unboxing it into a primitive double
	 * then throws NullPointerException.
	 */
	private Double changeAmount;			// 发生额
	private int changeType;				// 变更类型
	private int income;				// 收入
	private String keyword;				// 关键字
	/**
	 * Also a boxed Double with the same null case; nothing here checks it against changeAmount.
	 */
	private Double nowAmount;				// 当前可用金额
	private String orderBy;				// 排序字段
	private String orderId;				// 订单ID
	private String ownerId;				// 账户所有者ID
	/**
	 * Page number and page size default to 0, and nothing here enforces a minimum, so callers must
	 * set them before using them for paging.
	 */
	private int pageNum;				// 当前页码
	private int pageSize;				// 每页显示条数
	private String remark;				// 备注
	private String serialNumber;		// 流水编号
	private int serviceType;			// 业务类型
	private String sumType;				// 汇总类型
	/**
	 * Has no inline comment, and its int value is stored without interpretation.
	 */
	private int today;

	public String getAccountId() {
		return accountId;
	}

	public int getAccountType() {
		return accountType;
	}

	public String getBillSerialNumber() {
		return billSerialNumber;
	}

	public Double getChangeAmount() {
		return changeAmount;
	}

	public int getChangeType() {
		return changeType;
	}

	public int getIncome() {
		return income;
	}

	public String getKeyword() {
		return keyword;
	}

	public Double getNowAmount() {
		return nowAmount;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public int getPageNum() {
		return pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getRemark() {
		return remark;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public int getServiceType() {
		return serviceType;
	}

	public String getSumType() {
		return sumType;
	}

	public int getToday() {
		return today;
	}

	public boolean isAsc() {
		return asc;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setAsc(boolean asc) {
		this.asc = asc;
	}

	public void setBillSerialNumber(String billSerialNumber) {
		this.billSerialNumber = billSerialNumber;
	}

	public void setChangeAmount(Double changeAmount) {
		this.changeAmount = changeAmount;
	}

	public void setChangeType(int changeType) {
		this.changeType = changeType;
	}

	public void setIncome(int income) {
		this.income = income;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setNowAmount(Double nowAmount) {
		this.nowAmount = nowAmount;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setSumType(String sumType) {
		this.sumType = sumType;
	}

	public void setToday(int today) {
		this.today = today;
	}
}
