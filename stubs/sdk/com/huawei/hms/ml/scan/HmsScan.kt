// Stand-in for Huawei ScanKit (no registry here serves it): one decoded code.
package com.huawei.hms.ml.scan

class HmsScan(@JvmField val originalValue: String) : HmsScanBase()
