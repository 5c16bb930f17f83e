/*
 * Binds seat entries of a voice room list to item views through the multitype ItemViewBinder.
 * onCreateViewHolder inflates the seat layout and hands the constructor callback to each
 * ViewHolder, and onBindViewHolder forwards each item to ViewHolder.bind. bind sets the level
 * badge from the adapter position, then chooses between an empty-seat look and an occupied-seat
 * look. For a speaking seat with mic status 0, bind parses an SVGA asset asynchronously. A
 * per-holder bind counter lets a late parse result be dropped once the holder has been rebound.
 */
package com.gj.rong.itembinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gj.basemodule.image.ImageLoader
import com.gj.basemodule.ui.widget.CornerImageView
import com.gj.rong.R
import com.gj.rong.model.WheatInfoBean
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

import app.core.util.log.Logger

import me.drakeet.multitype.ItemViewBinder

import tv.zenlemex.core.util.ScreenUtil

/**
 * block is optional; when it is null, tapping a seat does nothing.
 */
class RoomVoiceGuestItemBinder(val block: ((WheatInfoBean) -> Unit)? = null) : ItemViewBinder<WheatInfoBean, RoomVoiceGuestItemBinder.ViewHolder>() {

    private val tag: String = "RoomVoiceGuestItemBinder"

    /**
     * Level icons are indexed by adapter position, so only the first eight seats get one here;
     * position 2, for example, shows ic_level_3.
     */
    val lvs = arrayOf(R.drawable.ic_level_1,

        R.drawable.ic_level_2,

        R.drawable.ic_level_3,

        R.drawable.ic_level_4,

        R.drawable.ic_level_5,

        R.drawable.ic_level_6,

        R.drawable.ic_level_7,

        R.drawable.ic_level_8)

    override fun onBindViewHolder(holder: ViewHolder, item: WheatInfoBean) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_room_voice_guest, parent, false)
        return ViewHolder(view, block)
    }

    /**
     * The class is inner so that bind can read lvs from the enclosing binder.
     */
    inner class ViewHolder(itemView: View, val block: ((WheatInfoBean) -> Unit)? = null) : RecyclerView.ViewHolder(itemView) {

        val ivAvatar by lazy { itemView.findViewById<CornerImageView>(R.id.iv_avatar) }

        val ivLv by lazy { itemView.findViewById<ImageView>(R.id.iv_lv) }

        val ivMute by lazy { itemView.findViewById<ImageView>(R.id.iv_mute) }

        val ivFamilyFrame by lazy { itemView.findViewById<ImageView>(R.id.iv_family_frame) }

        val tvCharm by lazy { itemView.findViewById<TextView>(R.id.tv_charm) }

        val tvName by lazy { itemView.findViewById<TextView>(R.id.tv_name) }

        val ivSonic by lazy { itemView.findViewById<SVGAImageView>(R.id.iv_sonic) }

        /**
         * Each holder has its own parser, created on first use when a speaking seat is bound.
         */
        val parser by lazy { SVGAParser(itemView.context) }

        /**
         * Counts bind calls on this holder; bind captures the count before any asynchronous parse
         * starts.
         */
        private var bindCount = 0

        fun bind(item: WheatInfoBean) {
            val bound = ++bindCount
            if (lvs.size > adapterPosition) {
                // An occupied seat whose type is 6 gets the special badge instead of the
                // positional one.
                ivLv.setImageResource(if (item.getUid().isNotEmpty() && item.getType() == 6)
                    R.drawable.ic_level_special else lvs[adapterPosition])
            }
            // Replaces any listener from the previous bind, so the callback receives the item
            // bound last.
            itemView.setOnClickListener {
                block?.invoke(item)
            }
            // No user on this seat: show the empty-seat placeholder
            if (item.getUid().isEmpty()) {
                tvCharm.visibility = View.GONE
                tvName.setText(R.string.seat_empty)
                ivAvatar.setImageResource(R.drawable.ic_seat_empty)
                ivFamilyFrame.setImageDrawable(null)
                ivSonic.F(true)
                ivMute.visibility = View.GONE
            } else {
                tvName.text = item.getNickname()
                ImageLoader.getInstance().loadRoundImage(ivAvatar.context, ivAvatar,
                    item.getAvatar(), ScreenUtil.dpToPx(5))
                ImageLoader.getInstance().loadImage(ivFamilyFrame.context, ivFamilyFrame, item.getFamilyFrame())
                tvCharm.text = item.getCharm().toString()
                tvCharm.visibility = View.VISIBLE

                // Mic status 0 hides the mute icon; any other value shows it and skips the sonic
                // animation.
                if (item.getMicStatus() == 0) {
                    ivMute.visibility = View.GONE
                    if (item.isSpeaking()) {
                        parser.J("voice_room.svga", object : SVGAParser.ParseCompletion {
                            override fun onError() {
                                Logger.log(tag, "语音房声波播放失败")
                            }

                            override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                                // If bind ran again before parsing finished (for example, bound is
                                // 3 while bindCount is 4), the result belongs to an older item and
                                // is discarded.
                                if (bound != bindCount) return
                                ivSonic?.let {
                                    it.setImageDrawable(SVGADrawable(svgaVideoEntity))
                                    it.y()
                                }
                            }
                        })
                    } else {
                        ivSonic.F(true)
                    }
                } else {
                    ivSonic.F(true)
                    ivMute.visibility = View.VISIBLE
                }
            }
        }

    }

}
