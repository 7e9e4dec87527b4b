package com.example.searchapp.bean;

/**
 * One city row of T_city: its name and short pinyin code.
 */
public class ProvinceBean extends BaseEntity {
	private static final long serialVersionUID = 1L;
	private String cityName;
	private String nameSort;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getNameSort() {
		return nameSort;
	}

	public void setNameSort(String nameSort) {
		this.nameSort = nameSort;
	}

}
