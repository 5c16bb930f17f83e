package com.zenlemex.chatapp.match.model

import com.google.gson.annotations.SerializedName

/**
 *
 * 描述匹配到的或者推荐用户的信息
 * */
open class MatchUserInfo(
    @SerializedName(value = "uid")
    val uid: String,
    @SerializedName(value = "nickname")
    val nickname: String,
    @SerializedName(value = "headPic")
    val headPic: String,
    @SerializedName(value = "age")
    val age: Int,
    @SerializedName(value = "sex")
    val sex: Int,
    @SerializedName(value = "constellation")
    val constellation: String,
    //用户是否在线
    @SerializedName(value = "isOnline")
    val isOnline: Boolean,
    //是否是三方用户
    @SerializedName("isTPAuth")
    val isTPAuth: Boolean,
    @SerializedName("audioInfo")
    val audioInfo: AudioInfo?,
    @SerializedName("galleryNum")
    val galleryNum: Int,
    @SerializedName("momentNum")
    val momentNum: Int,
    @SerializedName("city")
    val city: String?,
    @SerializedName("distance")
    val distance: String?,
    @SerializedName("voicePrice")
    val voicePrice: String?,
    @SerializedName("videoAuth")
    val videoAuth: String?,
    @SerializedName("videoPrice")
    val videoPrice: String?,
    @SerializedName("voiceAuth")
    val voiceAuth: String?,
    @SerializedName("videoBean")
    var videoBean: String?,
    @SerializedName("voiceBean")
    var voiceBean: String?,
    @SerializedName("toVersion")
    val toVersion: String?,
    @SerializedName("isLoved")
    val isLoved: Boolean,
    var isPlaySound: Boolean = false
)
