/*
 * Marker interface with no methods; it bounds BasePresenter's model type.
 */
package com.galnevex.baselibrary.base;

public interface IBaseModel {
}
