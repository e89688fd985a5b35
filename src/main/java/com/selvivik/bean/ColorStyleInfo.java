/*
 * Serializable, cloneable record of a product's color and size choice. equals and hashCode depend
 * only on color and size, so entries differing only in productId, colorId or styleId count as
 * equal in sets and maps, while clone copies all five fields.
 */
package com.selvivik.bean;

import java.io.Serializable;

/**
 * 颜色信息实体类
 * 
 */
public class ColorStyleInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	public String productId;
	public String color;
	public String colorId;
	public String size;
	public String styleId;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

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

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (obj instanceof ColorStyleInfo) {
			ColorStyleInfo otherStyle = (ColorStyleInfo) obj;
			// Null-safe comparison: a null color matches only another null color; size is checked
			// the same way.
			boolean b1 = this.color == null ? this.color == otherStyle.color : this.color.equals(otherStyle.color);
			boolean b2 = this.size == null ? this.size == otherStyle.size : this.size.equals(otherStyle.size);
			return b1 && b2;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Mirrors equals by hashing only color and size, with null counted as 0.
		int result = color == null ? 0 : color.hashCode();
		result = 31 * result + (size == null ? 0 : size.hashCode());
		return result;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Builds a new instance instead of calling super.clone, so no CloneNotSupportedException
		// is thrown and a subclass clones to a plain ColorStyleInfo.
		ColorStyleInfo colorStypele = new ColorStyleInfo();
		colorStypele.color = color == null ? null : new String(color);
		colorStypele.colorId = colorId == null ? null : new String(colorId);
		colorStypele.productId = productId == null ? null : new String(productId);
		colorStypele.size = size == null ? null : new String(size);
		colorStypele.styleId = styleId == null ? null : new String(styleId);
		return colorStypele;
	}

}
