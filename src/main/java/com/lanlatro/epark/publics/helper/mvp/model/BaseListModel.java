package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * 分页列表 Model 基类
 */
public abstract class BaseListModel extends BaseModel implements PtrModel {
}
