package com.cydanix.api.model.event;

public class HttpErrorEvents {
}
