/*
 * Holds a member's id, email, access token and optional names as immutable values.
 */
package com.jalvator.api.model

data class NaverMember(
    val id: String,
    val firstName: String?,
    val lastName: String?,
    val email: String,
    val accessToken: String)
