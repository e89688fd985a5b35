/*
 * Describes one color and size option of a product, with ids, price, selection and display
 * strings, an on-sale flag and a nested list of further options. equals and hashCode both use only
 * color and size. So in a HashSet, two entries of "red" and "M" with different ids or prices
 * collapse to one. clone builds a fresh instance through the constructor and copies only seven of
 * the fields.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品属性实体类
 */
public class GoodsColorStyleBean implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * 颜色名称
	 */
	public String color;
	/**
	 * colorId, styleId, goodsId and productId take no part in equals, so entries that differ only
	 * in these ids compare equal.
	 */
	public String colorId;
	/**
	 * 尺码
	 */
	public String size;
	
	public String styleId;
	public String goodsId;
	/**
	 * 判断是否选中
	 */
	public String select;
	/**
	 * 颜色图片路径
	 */
	public String colorImage;	
	
	public String price;

	/**
	 * 是否是服装
	 */
	public String isCloting;

	/**
	 * 尺码
	 */
	public String clothSizeFormat;

	/**
	 * 商品属性
	 */
	public ArrayList<GoodsColorStyleBean> list;


	/**
	 * 是否上架
	 */
	private int isOnSale = 1;

	/**
	 * 商品动态背景
	 */
	private String ivMedia = "";


	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 商品属性id
	 */
	public String productId;

	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getColorId() {
		return colorId;
	}
	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getStyleId() {
		return styleId;
	}
	public void setStyleId(String styleId) {
		this.styleId = styleId;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getSelect() {
		return select;
	}
	public void setSelect(String select) {
		this.select = select;
	}
	public String getColorImage() {
		return colorImage;
	}
	public void setColorImage(String colorImage) {
		this.colorImage = colorImage;
	}
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getIsCloting() {
		return isCloting;
	}

	public void setIsCloting(String isCloting) {
		this.isCloting = isCloting;
	}
	
	public String getClothSizeFormat() {
		return clothSizeFormat;
	}

	public void setClothSizeFormat(String clothSizeFormat) {
		this.clothSizeFormat = clothSizeFormat;
	}
	
	public ArrayList<GoodsColorStyleBean> getList() {
		return list;
	}

	public void setList(ArrayList<GoodsColorStyleBean> list) {
		this.list = list;
	}

	public int getIsOnSale() {
		return isOnSale;
	}

	public void setIsOnSale(int isOnSale) {
		this.isOnSale = isOnSale;
	}

	public String getIvMedia() {
		return ivMedia;
	}

	public void setIvMedia(String ivMedia) {
		this.ivMedia = ivMedia;
	}

	/**
	 * 颜色和尺码都相同时视为相等
	 */
	@Override
	public boolean equals(Object obj) {

		boolean is = false;
		// A null argument falls through and returns false; the same reference returns true at
		// once, before any field is compared.
		if(null != obj) {
			if(obj == this) {
				return true;
			} else {
				if(obj instanceof GoodsColorStyleBean) {
					GoodsColorStyleBean cell = (GoodsColorStyleBean)obj;
					// When this.color is null, the == test is true only if cell.color is also
					// null, so two null colors match and null never matches a non-null color; size
					// is handled the same way on the next line.
					boolean colorEquals = (this.color == null ?  this.color == cell.color : this.color.equals(cell.color));
					boolean sizeEquals = (this.size == null ? this.size == cell.size : this.size.equals(cell.size));
					if(colorEquals && sizeEquals) {
						is = true;
					}
				}
			}
		}
		return is;
	}

	/**
	 * 与 equals 保持一致，只使用颜色和尺码
	 */
	@Override
	public int hashCode() {
		// Mixes color then size with the 17 and 31 multipliers. With both fields null the result
		// is 17*31 = 527, then 527*31 = 16337. Any two objects that equals calls equal get the
		// same value.
		int result = 17;
		result = 31 * result + (color == null ? 0 : color.hashCode());
		result = 31 * result + (size == null ? 0 : size.hashCode());
		return result;
	}

	/**
	 * Never throws, despite the declared exception. Only color, colorId, productId, size, styleId,
	 * goodsId and price are copied. select, colorImage, isCloting, clothSizeFormat and list come
	 * out null. isOnSale and ivMedia take their defaults of 1 and "" instead of the source values.
	 * The clone still equals its source, because color and size are copied.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		GoodsColorStyleBean entity = new GoodsColorStyleBean();
    	entity.color = this.color == null ? null : new String(this.color);
		entity.colorId = this.colorId == null ? null : new String(this.colorId);
		entity.productId = this.productId == null ? null : new String(this.productId);
		entity.size = this.size == null ? null : new String(this.size);
		entity.styleId = this.styleId == null ? null : new String(this.styleId);
		// Strings cannot be changed, so sharing the reference here and building a new String above
		// give the same visible result.
		entity.goodsId = this.goodsId == null ? null : this.goodsId;
		entity.price = this.price == null ? null : this.price;
    	return entity;
	}
	
	
}
