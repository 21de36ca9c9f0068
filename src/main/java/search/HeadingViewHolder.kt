/*
 * Heading holder whose item view is the binding's relativeRoot.
 */
package search

import app.ui.binding.FlexibleViewBinding
import expandable.viewholder.BaseMenuViewHolder

class HeadingViewHolder(val binding: FlexibleViewBinding) : BaseMenuViewHolder(binding.relativeRoot)
