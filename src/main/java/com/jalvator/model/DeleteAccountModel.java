/*
 * Adds nothing to BaseModel; it exists only as a separate model type.
 */
package com.jalvator.model;

final public class DeleteAccountModel extends BaseModel {

}
