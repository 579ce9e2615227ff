/*
 * Item-type codes 4 to 6 plus the getItemType method that list entries implement.
 */
package com.galnevex.jfcrowdfunding.base;

public interface MultipleTypes {
    int MULTIPLE_DATA = 4;
    int MULTIPLE_GRID_BANNER = 5;
    int MULTIPLE_IMAGE = 6;
    int getItemType();
}
