/*
 * Declares an empty final subclass of BaseModel that adds no members.
 */
package com.jalvator.model;

public final class OtherSettingsModel extends BaseModel
{

}
