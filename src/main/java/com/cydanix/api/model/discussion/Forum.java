/*
 * A discussion forum type that declares no fields or methods.
 */
package com.cydanix.api.model.discussion;

public class Forum {
}
