/*
 * Describes one feature card in a Gson-mapped response: its display text, counts, position,
 * visibility flags and its data, which is left as raw JSON.
 */
package com.ixneto.welrorel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement as q
/**
 * Every property is nullable and defaults to null, so the class gets a no-arg constructor and any
 * key missing from the JSON stays null; featureData entries stay undecoded JSON trees that callers
 * must parse, and the keys visibleStoreLevel and visibleGlobal fill the is-prefixed properties.
 */
data class Features(
  @SerializedName("featureName")
  @Expose
  var featureName: String? = null,
  @SerializedName("title")
  @Expose
  var title: String? = null,
  @SerializedName("subtitle")
  @Expose
  var subtitle: String? = null,
  @SerializedName("iconUrl")
  @Expose
  var iconUrl: String? = null,
  @SerializedName("totalTaskCount")
  @Expose
  var totalTaskCount: Int? = null,
  @SerializedName("templateId")
  @Expose
  var templateId: Int? = null,
  @SerializedName("actionCount")
  @Expose
  var actionCount: Int? = null,
  @SerializedName("featureData")
  @Expose
  var featureData: List<q>? = null,
  @SerializedName("templateData")
  @Expose
  var templateData: TemplateData? = null,
  @SerializedName("maxCount")
  @Expose
  var maxCount: Int? = null,
  @SerializedName("cardPosition")
  @Expose
  var cardPosition: Int? = null,
  @SerializedName("visible")
  @Expose
  var visible: Boolean? = null,
  @SerializedName("visibleStoreLevel")
  @Expose
  var isVisibleStoreLevel: Boolean? = null,
  @SerializedName("visibleGlobal")
  @Expose
  var isVisibleGlobal: Boolean? = null
)
