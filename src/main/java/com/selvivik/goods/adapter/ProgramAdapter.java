/*
 * Binds a horizontal strip of program names and highlights the one whose key equals the selected
 * program's key. Each item view carries its program as the tag and shares one click listener,
 * which reads the program back from the tag.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.HotLiveProgramBean;

import java.util.List;

/**
 * 往期回看页头部的节目横条：选中的节目高亮，点击的条目以节目为 tag 交给点击监听。
 */
public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ProgramHolder> {
    private final Context context;
    private final List<HotLiveProgramBean> programs;
    private View.OnClickListener itemClickListener;
    /**
     * Only stored here. setSelectedProgram does not refresh the list, so the highlight changes
     * only after the caller notifies the adapter and the items rebind.
     */
    private HotLiveProgramBean selectedProgram;

    public ProgramAdapter(Context context, List<HotLiveProgramBean> programs) {
        this.context = context;
        this.programs = programs;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSelectedProgram(HotLiveProgramBean program) {
        this.selectedProgram = program;
    }

    @Override
    public ProgramHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProgramHolder(LayoutInflater.from(context).inflate(R.layout.great_video_program_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProgramHolder holder, int position) {
        HotLiveProgramBean program = programs.get(position);
        holder.name.setText(program.getProgramName());
        // Keys are compared, not objects. A program with a null key is never highlighted, and a
        // null selection highlights nothing.
        holder.name.setSelected(selectedProgram != null && program.getProgramKey() != null
                && program.getProgramKey().equals(selectedProgram.getProgramKey()));
        holder.itemView.setTag(program);
        // The listener is read at bind time, so setting it later only affects items bound
        // afterwards.
        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    static class ProgramHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ProgramHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_program_name);
        }
    }
}
