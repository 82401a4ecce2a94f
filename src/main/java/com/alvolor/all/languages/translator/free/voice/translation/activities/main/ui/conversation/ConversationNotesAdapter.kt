/*
 * Rows of saved conversation notes: the spoken line and its translation, with a speak button for
 * the translation. A long press starts selection mode; in selection mode a tap toggles a row.
 */
package com.alvolor.all.languages.translator.free.voice.translation.activities.main.ui.conversation

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ServiceRegistry
import com.alvolor.all.languages.translator.free.voice.translation.R
import com.alvolor.all.languages.translator.free.voice.translation.models.ConversationModel

/**
 * Row clicks report the row's adapter position to onClick, boxed as Any?, and long presses report
 * it to onLongClick. The adapter never turns selection mode on by itself: the caller sets
 * selectionMode and calls toggleSelection.
 */
class ConversationNotesAdapter(
    private val onClick: (Any?) -> Unit,
    private val onLongClick: (Int) -> Unit
) : RecyclerView.Adapter<ConversationNotesAdapter.NoteViewHolder>() {

    /**
     * setList stores the caller's list as it is, so the isSelection flags flipped here live on the
     * caller's ConversationModel objects.
     */
    private var notes: List<ConversationModel> = ArrayList()
    var selectionMode = false

    fun setList(list: List<ConversationModel>) {
        notes = list
        notifyDataSetChanged()
    }

    fun items(): List<ConversationModel> = notes

    /**
     * Indexing needs 0 <= position < notes.size. Only the one row is rebound, so only its
     * background changes.
     */
    fun toggleSelection(position: Int) {
        notes[position].isSelection = !notes[position].isSelection
        notifyItemChanged(position)
    }

    /**
     * Returns the selected notes in list order, or an empty list when none is selected.
     */
    fun selectedItems(): List<ConversationModel> = notes.filter { it.isSelection }

    /**
     * Clears every flag and leaves selection mode. A full rebind is used because any row's
     * background may have been gray.
     */
    fun clearSelection() {
        notes.forEach { it.isSelection = false }
        selectionMode = false
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = notes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder =
        NoteViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false))

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        val note = notes[position]
        holder.input.text = note.inputWord
        holder.translation.text = note.translatedWord
        holder.speak.setImageResource(if (note.isSpeaking) R.drawable.ic_volume_up else R.drawable.ic_speaker)
        holder.itemView.setBackgroundColor(if (note.isSelection) Color.LTGRAY else Color.TRANSPARENT)
        // Sends the row position, the translated text and the target language code to
        // ServiceRegistry.consentProvider. While that provider is null, a tap does nothing.
        holder.speak.setOnClickListener {
            ServiceRegistry.consentProvider?.invoke(holder.adapterPosition, note.translatedWord, note.targetLangCode)
        }
        // adapterPosition is read when the tap happens, so a row that moved after binding still
        // reports where it is now.
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
        holder.itemView.setOnLongClickListener {
            onLongClick(holder.adapterPosition)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    class NoteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val input: TextView = view.findViewById(R.id.noteInput)!!
        val translation: TextView = view.findViewById(R.id.noteTranslation)!!
        val speak: ImageView = view.findViewById(R.id.noteSpeak)!!
    }
}
