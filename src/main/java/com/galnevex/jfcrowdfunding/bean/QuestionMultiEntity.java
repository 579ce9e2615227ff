package com.galnevex.jfcrowdfunding.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the question lists; each list's ListBean gives its own item type.
 */
public abstract class QuestionMultiEntity implements MultiItemEntity {
}
