/*
 * Immutable value wrapping one store id, whose equality, hash and string form are all based on
 * that id.
 */
package com.jalvator.fragment.top;

public final class ServiceItemDataModel {
   public final long storeId;

   public ServiceItemDataModel(long storeId) {
      this.storeId = storeId;
   }

   public final long getStoreId() {
      return this.storeId;
   }

   @Override
   public boolean equals(Object other) {
      // Same instance returns true at once; otherwise only a ServiceItemDataModel with an equal id
      // matches, so id 7 equals id 7 but not 8.
      if (this != other) {
         if (other instanceof ServiceItemDataModel) {
            ServiceItemDataModel that = (ServiceItemDataModel)other;
            if (this.storeId == that.storeId) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      // Matches equals, since both use only storeId.
      return Long.hashCode(this.storeId);
   }

   @Override
   public String toString() {
      return "ServiceItemDataModel(storeId=" + this.storeId + ")";
   }
}
