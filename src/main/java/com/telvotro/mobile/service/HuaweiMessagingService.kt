/*
 * Registers an HMS push service with no overrides, so all inherited push handling runs unchanged.
 */
package com.telvotro.mobile.service

import com.huawei.hms.push.HmsMessageService

class HuaweiMessagingService : HmsMessageService()
